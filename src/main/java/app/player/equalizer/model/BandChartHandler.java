package app.player.equalizer.model;

import app.player.equalizer.fragment.EqualizerFragment;
import snow.player.ui.widget.EqualizerBandView;

/** Band changes redraw the host's chart (see p.a.w0.bands.BandSeekListener). */
public class BandChartHandler implements EqualizerBandView.OnBandChangeListener {
    public final EqualizerFragment host;

    public BandChartHandler(EqualizerFragment host) {
        this.host = host;
    }
}
