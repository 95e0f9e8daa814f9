/*
 * Guards the play-with-other-app switch. Checking it opens a confirmation dialog instead of
 * changing the setting, while unchecking it turns ignoring audio focus off at once. The dialog's
 * positive button runs PlayWithOtherAppConfirmListener, which enables the setting. Its negative
 * button runs PlayWithOtherAppCancelListener, which unchecks the switch again.
 */
package app.setting.listener;

import android.content.res.Resources;
import android.widget.CompoundButton;

import app.music.dialog.MessageDialog;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.activity.setting.SettingActivity;

public final class PlayWithOtherAppCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingActivity activity;

    public PlayWithOtherAppCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingActivity settingActivity = this.activity;
        if (isChecked) {
            String title = settingActivity.getString(R.string.message_dialog_default_title);
            String positiveText = settingActivity.getString(R.string.message_dialog_positive_text);
            String negativeText = settingActivity.getString(R.string.message_dialog_negative_text);

            Resources res = settingActivity.getResources();
            int positiveColor = res.getColor(R.color.colorPrimary);
            int negativeColor = res.getColor(R.color.colorText);
            String message = settingActivity.getString(R.string.description_play_with_other_app);
            PlayWithOtherAppCancelListener cancelListener = new PlayWithOtherAppCancelListener(settingActivity);
            PlayWithOtherAppConfirmListener confirmListener = new PlayWithOtherAppConfirmListener(settingActivity);

            MessageDialog dialog = new MessageDialog();

            dialog.title = title;
            dialog.message = message;
            dialog.positiveText = positiveText;
            dialog.negativeText = negativeText;
            dialog.positiveColor = positiveColor;
            dialog.negativeColor= negativeColor;
            dialog.positiveListener = confirmListener;
            dialog.negativeListener= cancelListener;
            dialog.hideNegative = false;
            dialog.noEnterAnimation = false;
            // Not cancelable, so back presses and outside touches do not close it, and the user
            // must pick one of the two buttons.
            dialog.setCancelable(false);
            dialog.show(settingActivity.getSupportFragmentManager(), "PlayWithOtherAppTips");
        } else {
            // Turning the switch off needs no confirmation and goes straight to the view model.
            settingActivity.settingViewModel.setIgnoreAudioFocus(false);
        }
    }
}
