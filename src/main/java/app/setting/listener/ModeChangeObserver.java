/*
 * Keeps the settings screen's mode selector in step with a NightMode LiveData, mapping ordinal 0
 * to selector mode 1, ordinal 1 to 2 and ordinal 2 to 3. Any other ordinal leaves the selector
 * unchanged, and a null value throws when its ordinal is read.
 */
package app.setting.listener;

import androidx.lifecycle.Observer;

import app.ui.state.NightMode;

import com.pelvalix.mirroring.tvcast.activity.setting.SettingActivity;

import java.util.Objects;

public final class ModeChangeObserver implements Observer {
    public final SettingActivity activity;

    public ModeChangeObserver(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        SettingActivity settingActivity = this.activity;
        NightMode mode = (NightMode) value;
        Objects.requireNonNull(settingActivity);
        int ordinal = mode.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    settingActivity.modeSelector.setMode(3);
                }
            } else {
                settingActivity.modeSelector.setMode(2);
            }
        } else {
            settingActivity.modeSelector.setMode(1);
        }
    }
}
