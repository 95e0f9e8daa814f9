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
        // Throws ClassCastException unless the holder is an EqualizerFragment; a null view model
        // makes the toggle a no-op.
        EqualizerViewModel viewModel = ((EqualizerFragment) host).viewModel;
        if (viewModel != null) {
            switchEffect(viewModel, isChecked);
        }
    }

    private void switchEffect(final EqualizerViewModel vm, final boolean isChecked) {
        if (!vm.initialized) {
            throw new IllegalStateException("EqualizerViewModel not init yet.");
        }
        // Skips redundant toggles, so band levels are reapplied only on a real state change.
        if (isChecked == vm.enabled.getValue()) {
            return;
        }
        vm.enabled.setValue(isChecked);
        PlayerClient player = vm.playerClient;
        // Local state updates even when disconnected; the player hears only while connected.
        if (player.isConnected()) {
            player.playerManager.setAudioEffectEnabled(isChecked);
        }
        // Enabling restores the service's saved band index; disabling applies index 0.
        if (isChecked) {
            vm.applyBandLevel(vm.playerClient.playerManager.audioEffectPresetIndex);
        } else {
            vm.applyBandLevel(0);
        }
    }

    public interface ViewModelHolder {
    }
}
