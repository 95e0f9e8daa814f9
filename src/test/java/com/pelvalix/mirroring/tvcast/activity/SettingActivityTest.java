package com.pelvalix.mirroring.tvcast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatDelegate;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.activity.setting.SettingActivity;
import com.tencent.mmkv.MMKV;

import app.util.AppSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingActivityTest extends MusicScreenTest {

    @Before
    public void setUpSettings() {
        MMKV.initialize(app);
    }

    private SettingActivity start() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void eachNightModeIsStoredAndApplied() {
        SettingActivity activity = start();
        int[] rows = {R.id.itemNightYes, R.id.itemNightNo, R.id.itemFollowSystem};
        int[] modes = {AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM};
        int[] stored = {2, 1, 0};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            idle();
            assertEquals(modes[i], AppCompatDelegate.getDefaultNightMode());
            assertEquals(stored[i], MMKV.mmkvWithID(AppSetup.getSettingsId(app)).decodeInt("mode", -1));
        }
    }

    @Test
    public void playWithOtherAppIsStoredAndReachesThePlayer() {
        SettingActivity activity = start();
        activity.findViewById(R.id.itemPlayWithOtherApp).performClick();
        inDialog(dialog(activity, "PlayWithOtherAppTips"), R.id.btnPositive).performClick();
        idle();
        assertTrue(service.isIgnoreAudioFocus());

        SettingActivity again = start();
        assertTrue(again.playWithOtherAppSwitch.isChecked());
    }
}
