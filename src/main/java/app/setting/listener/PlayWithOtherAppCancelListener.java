/*
 * Serves as the negative button action of the play-with-other-app tips dialog and unchecks the
 * switch, so declining leaves the switch off.
 */
package app.setting.listener;

import android.content.DialogInterface;

import com.pelvalix.mirroring.tvcast.activity.setting.SettingActivity;

public final class PlayWithOtherAppCancelListener implements DialogInterface.OnClickListener {
    public final SettingActivity activity;

    public PlayWithOtherAppCancelListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.playWithOtherAppSwitch.setChecked(false);
    }
}
