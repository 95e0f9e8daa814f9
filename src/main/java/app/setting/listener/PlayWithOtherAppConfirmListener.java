package app.setting.listener;

import android.content.DialogInterface;

import com.pelvalix.mirroring.tvcast.activity.setting.SettingActivity;

public final class PlayWithOtherAppConfirmListener implements DialogInterface.OnClickListener {
    public final SettingActivity activity;

    public PlayWithOtherAppConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Confirming the tips dialog is the only path that turns ignoring audio focus on.
        this.activity.settingViewModel.setIgnoreAudioFocus(true);
    }
}
