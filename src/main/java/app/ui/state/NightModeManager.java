/*
 * Holds the selected mode number and notifies listeners when it changes. The listener whose mode
 * matches gets onActive, and each other listener gets onInactive. When a callback is set, the mode
 * is also written to the settings activity's view model.
 */
package app.ui.state;

import androidx.annotation.Nullable;

import app.setting.listener.SettingActivityCallback;

import com.pelvalix.mirroring.tvcast.activity.setting.SettingActivity;

import java.util.HashSet;
import java.util.Set;

public class NightModeManager {
    /**
     * -1 before the first setMode, so the first call with any other value notifies.
     */
    public int mode = -1;
    public Set<ModeListener> listeners = new HashSet<ModeListener>();
    @Nullable
    public ModeCallback callback;

    public void addListener(ModeListener listener) {
        listeners.add(listener);
    }

    public void setMode(int newMode) {
        if (newMode == mode) {
            return;
        }
        mode = newMode;

        for (ModeListener listener : listeners) {
            if (listener.mode == mode) {
                listener.onActive();
            } else {
                listener.onInactive();
            }
        }
        if (callback != null) {
            // Any ModeCallback that is not a SettingActivityCallback throws ClassCastException
            // here.
            SettingActivity activity = ((SettingActivityCallback) callback).activity;
            // Modes 1 to 3 map to NightMode values 0 to 2; any other number leaves the view model
            // unchanged.
            switch (mode) {
                case 1:
                    activity.settingViewModel.setNightMode(NightMode.NIGHT_FOLLOW_SYSTEM);
                    break;
                case 2:
                    activity.settingViewModel.setNightMode(NightMode.NIGHT_NO);
                    break;
                case 3:
                    activity.settingViewModel.setNightMode(NightMode.NIGHT_YES);
                    break;
            }
        }
    }

    public static abstract class ModeListener {
        public int mode;

        public ModeListener(int mode) {
            this.mode = mode;
        }

        public abstract void onActive();
        public abstract void onInactive();
    }

    //自定义回调接口
    public interface ModeCallback {

    }

}
