/*
 * Only stores the settings activity it is given, for use as a NightModeManager mode callback.
 */
package app.setting.listener;

import app.ui.state.NightModeManager;

import com.pelvalix.mirroring.tvcast.activity.setting.SettingActivity;

public final class SettingActivityCallback implements NightModeManager.ModeCallback {
    public final SettingActivity activity;

    public SettingActivityCallback(SettingActivity activity) {
        this.activity = activity;
    }
}
