package app.player.equalizer.model;

import android.media.audiofx.Equalizer;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import snow.player.PlayerClient;

/**
 * The equalizer screen's state: an equalizer to read and set the bands on, whether the player's
 * equalizer is on, and the player service that keeps the levels and puts them on the sound.
 */
public class EqualizerViewModel extends ViewModel {
    public boolean initialized;
    public Equalizer equalizer;
    public PlayerClient playerClient;
    public final MutableLiveData<Boolean> enabled = new MutableLiveData<>(false);

    public void init(PlayerClient playerClient) {
        if (initialized) {
            return;
        }
        this.playerClient = playerClient;
        equalizer = new Equalizer(0, 0);
        if (playerClient.isConnected()) {
            enabled.setValue(playerClient.playerManager.audioEffectEnabled);
            short[] levels = playerClient.playerManager.audioEffectParams;
            for (short i = 0; levels != null && i < levels.length; i++) {
                equalizer.setBandLevel(i, levels[i]);
            }
        }
        initialized = true;
    }

    /** Index 0 keeps the bands as set by hand; index n takes the equalizer's preset n - 1. */
    public void applyBandLevel(int index) {
        if (index > 0) {
            equalizer.usePreset((short) (index - 1));
        }
        if (playerClient.isConnected()) {
            playerClient.playerManager.audioEffectPresetIndex = index;
        }
        requestAudioEffectParams();
    }

    /** Hands the band levels to the player service, which keeps them. */
    public void requestAudioEffectParams() {
        if (playerClient.isConnected()) {
            short[] levels = new short[equalizer.getNumberOfBands()];
            for (short i = 0; i < levels.length; i++) {
                levels[i] = equalizer.getBandLevel(i);
            }
            playerClient.playerManager.setAudioEffectParams(levels);
        }
    }

    @Override
    protected void onCleared() {
        if (initialized) {
            equalizer.release();
        }
    }
}
