// Stand-in for the snow.player.ui library (not served): the equalizer's band sliders, one SeekBar
// per band of the view model's equalizer, between its lowest and highest level.
package snow.player.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.player.equalizer.model.EqualizerViewModel;
import p.a.w0.bands.BandSeekListener;

public class EqualizerBandView extends LinearLayout {

    public interface OnBandChangeListener {
    }

    public interface OnBandTouchListener {
    }

    public static class Band {
        public EqualizerViewModel viewModel;
        public short bandIndex;
        public OnBandChangeListener changeListener;
        public OnBandTouchListener touchListener;
    }

    private EqualizerViewModel viewModel;

    public EqualizerBandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Makes one slider per band. */
    public void init(EqualizerViewModel viewModel, OnBandChangeListener changeListener, OnBandTouchListener touchListener) {
        this.viewModel = viewModel;
        removeAllViews();
        short[] range = viewModel.equalizer.getBandLevelRange();
        for (short i = 0; i < viewModel.equalizer.getNumberOfBands(); i++) {
            Band band = new Band();
            band.viewModel = viewModel;
            band.bandIndex = i;
            band.changeListener = changeListener;
            band.touchListener = touchListener;
            SeekBar seekBar = new SeekBar(getContext());
            seekBar.setMax(range[1] - range[0]);
            seekBar.setOnSeekBarChangeListener(new BandSeekListener(band, -range[0]));
            addView(seekBar);
        }
        updateBands();
    }

    /** Moves the sliders to the equalizer's levels. */
    public void updateBands() {
        short min = viewModel.equalizer.getBandLevelRange()[0];
        for (short i = 0; i < getChildCount(); i++) {
            ((SeekBar) getChildAt(i)).setProgress(viewModel.equalizer.getBandLevel(i) - min);
        }
    }
}
