/*
 * Each click of the bound view changes the setting activity's mode selector; the listener is tied
 * to one activity.
 */
package app.setting.listener;

import android.view.View;

import com.pelvalix.mirroring.tvcast.activity.setting.SettingActivity;

public final class FollowSystemClickListener implements View.OnClickListener {
    /**
     * The activity whose selector each click updates.
     */
    public final SettingActivity activity;

    public FollowSystemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Index 1 is what ModeChangeObserver selects for NightMode ordinal 0.
        this.activity.modeSelector.setMode(1);
    }
}
