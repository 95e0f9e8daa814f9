/*
 * Holds the settings screen's night mode and ignore-audio-focus state as LiveData. The night mode
 * is loaded from an MMKV store keyed by AppSetup.getSettingsId, with 0 as the default stored
 * value. Each change is saved back and applied app-wide through AppCompatDelegate. The audio-focus
 * flag starts false and reaches the player only while its client is connected.
 */
package app.setting.listener;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.ui.state.NightMode;
import app.util.AppSetup;

import com.tencent.mmkv.MMKV;

import java.util.Objects;

import snow.player.lifecycle.PlayerViewModel;
import snow.player.PlayerClient;

public class SettingViewModel extends AndroidViewModel {
    public PlayerViewModel playerViewModel;
    public boolean initialized;
    public MutableLiveData<NightMode> modeLiveData;
    public MutableLiveData<Boolean> ignoreAudioFocusLiveData;

    public SettingViewModel(Application application) {
        super(application);
        Objects.requireNonNull(application);
        NightMode mode = NightMode.fromValue(MMKV.mmkvWithID(AppSetup.getSettingsId(application)).decodeInt("mode", 0));
        this.modeLiveData = new MutableLiveData<>(mode);
        this.ignoreAudioFocusLiveData = new MutableLiveData<>(false);
    }

    public void setNightMode(@NonNull NightMode mode) {
        // Repeating the current mode is a no-op, so observers and storage see only real changes.
        if (mode == this.modeLiveData.getValue()) return;

        this.modeLiveData.setValue(mode);
        Application application = getApplication();
        Objects.requireNonNull(application);
        MMKV.mmkvWithID(AppSetup.getSettingsId(application)).encode("mode", mode.value);
        AppCompatDelegate.setDefaultNightMode(NightMode.toValue(mode));
    }

    public void setIgnoreAudioFocus(boolean value) {
        if (this.ignoreAudioFocusLiveData.getValue() == value) return;

        this.ignoreAudioFocusLiveData.setValue(value);
        // playerViewModel must be assigned before this runs; when the client is not connected,
        // only the LiveData changes.
        PlayerClient player = this.playerViewModel.getPlayerClient();
        if (player.isConnected()) {
            player.playerManager.setIgnoreAudioFocus(value);
        }
    }
}
