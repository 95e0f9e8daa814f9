package app.player.equalizer.model;

import app.player.equalizer.fragment.EqualizerFragment;
import snow.player.ui.widget.EqualizerBandView;

/** Touching a band takes the host's preset choice back to the hand-set bands. */
public class BandSelectionHandler implements EqualizerBandView.OnBandTouchListener {
    public final EqualizerFragment host;

    public BandSelectionHandler(EqualizerFragment host) {
        this.host = host;
    }
}
