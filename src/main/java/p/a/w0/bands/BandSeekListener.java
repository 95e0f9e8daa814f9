/*
 * Connects one equalizer band's seek bar to the equalizer view model. When the user drags the bar,
 * the progress becomes a band level that is written to the view model's equalizer, and the band
 * chart is redrawn. Starting a touch moves the preset spinner back to its first entry. Ending a
 * touch asks the view model to request the audio effect parameters again. The view model must be
 * initialized before the user drags the bar, or the drag throws IllegalStateException.
 */
package p.a.w0.bands;

import android.widget.SeekBar;

import app.player.equalizer.model.BandChartHandler;
import app.player.equalizer.model.BandSelectionHandler;
import app.player.equalizer.model.EqualizerViewModel;

import snow.player.ui.widget.BandChartView;
import snow.player.ui.widget.EqualizerBandView;

public class BandSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final EqualizerBandView.Band band;
    /**
     * Amount subtracted from seek bar progress to get the band level, so that progress 0 maps to
     * the lowest level.
     */
    public final int levelOffset;

    public BandSeekListener(final EqualizerBandView.Band band, final int levelOffset) {
        this.band = band;
        this.levelOffset = levelOffset;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Progress set from code is ignored, so refreshing the bar programmatically never writes a
        // level back to the equalizer.
        if (fromUser) {
            EqualizerViewModel viewModel = band.viewModel;
            if (!viewModel.initialized) {
                throw new IllegalStateException("EqualizerViewModel not init yet.");
            }
            // Level is progress minus levelOffset (the lowest level, negated), cast to short; e.g.
            // progress 300 with levelOffset 100 sets 200.
            viewModel.equalizer.setBandLevel(band.bandIndex, (short) (progress - levelOffset));
            EqualizerBandView.OnBandChangeListener changeListener = band.changeListener;
            // With no change listener attached, the level is still set but no chart is redrawn.
            if (changeListener != null) {
                BandChartView chart = ((BandChartHandler) changeListener).host.binding.bandChart;
                // The chart is skipped until it is prepared; updateChart refreshes its data and
                // invalidate schedules the redraw.
                if (chart.prepared) {
                    chart.updateChart();
                    chart.invalidate();
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        EqualizerBandView.OnBandTouchListener touchListener = band.touchListener;
        if (touchListener != null) {
            BandSelectionHandler handler = (BandSelectionHandler) touchListener;
            // touching a band switches the preset selection back to the first entry
            if (handler.host.binding.presetSpinner.getSelectedItemPosition() != 0) {
                handler.host.binding.presetSpinner.setSelection(0);
            }
        }
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // This runs on every touch release, even when the level did not change.
        band.viewModel.requestAudioEffectParams();
    }
}
