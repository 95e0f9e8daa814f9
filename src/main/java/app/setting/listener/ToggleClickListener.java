/*
 * Flips the settings screen's play-with-other-app switch on click, so any checked-change listener
 * on that switch runs as if the switch itself were touched.
 */
package app.setting.listener;

import android.view.View;

import com.pelvalix.mirroring.tvcast.activity.setting.SettingActivity;

public final class ToggleClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public ToggleClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.playWithOtherAppSwitch.toggle();
    }
}
