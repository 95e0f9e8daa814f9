/*
 * Sets the settings screen's mode selector to mode 3 on click, the value ModeChangeObserver uses
 * for NightMode ordinal 2.
 */
package app.setting.listener;

import android.view.View;

import com.pelvalix.mirroring.tvcast.activity.setting.SettingActivity;

public final class NightYesClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public NightYesClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.modeSelector.setMode(3);
    }
}
