/*
 * Turns the audio effect on or off when the equalizer switch is toggled. The host is cast to
 * EqualizerFragment, and nothing happens while its view model is null. On a real change, the new
 * state is stored in the view model and sent to the player when it is connected. Band levels are
 * then applied from the current preset index, or from index 0 when the effect is turned off.
 */
package p.a.w0.equalizer;

import android.widget.CompoundButton;

import app.player.equalizer.fragment.EqualizerFragment;
import app.player.equalizer.model.EqualizerViewModel;

import snow.player.PlayerClient;

public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final ViewModelHolder host;

    public SwitchListener(final ViewModelHolder host, final int index) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        EqualizerViewModel viewModel = ((EqualizerFragment) host).viewModel;
        if (viewModel != null) {
            switchEffect(viewModel, isChecked);
        }
    }

    private void switchEffect(final EqualizerViewModel viewModel, final boolean isChecked) {
        if (!viewModel.initialized) {
            throw new IllegalStateException("EqualizerViewModel not init yet.");
        }
        // Setting the switch to the state already stored returns early, with no player call and no
        // band reapply.
        if (isChecked == viewModel.enabled.getValue()) {
            return;
        }
        viewModel.enabled.setValue(isChecked);
        PlayerClient client = viewModel.playerClient;
        // The player is updated only while connected, but the stored state and the band levels
        // change either way.
        if (client.isConnected()) {
            client.playerManager.setAudioEffectEnabled(isChecked);
        }
        if (isChecked) {
            viewModel.applyBandLevel(viewModel.playerClient.playerManager.audioEffectPresetIndex);
        } else {
            viewModel.applyBandLevel(0);
        }
    }

    public interface ViewModelHolder {
    }
}
