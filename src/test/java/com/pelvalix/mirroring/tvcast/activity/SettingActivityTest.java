/*
 * Checks the settings screen, which stores choices with MMKV and applies them. It covers the three
 * night-mode rows, the effect of dark mode on an already open music home, and the
 * play-with-other-app option reaching the player service and showing on a new screen. MMKV is
 * initialised before each test because the screen uses it while starting. The static default night
 * mode is set back after each test so one test's choice does not carry into the next.
 */
package com.pelvalix.mirroring.tvcast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.activity.navigation.NavigationActivity;
import com.pelvalix.mirroring.tvcast.activity.setting.SettingActivity;
import com.tencent.mmkv.MMKV;

import app.util.AppSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingActivityTest extends MusicScreenTest {

    @Before
    public void setUpSettings() {
        MMKV.initialize(app);
    }

    @After
    public void resetNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private SettingActivity start() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void eachNightModeIsStoredAndApplied() {
        SettingActivity activity = start();
        // The arrays run in parallel: clicking rows[i] must set modes[i] as the default night mode
        // and store stored[i] under mode. For example, itemNightYes gives MODE_NIGHT_YES and 2.
        int[] rows = {R.id.itemNightYes, R.id.itemNightNo, R.id.itemFollowSystem};
        int[] modes = {AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM};
        int[] stored = {2, 1, 0};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            idle();
            assertEquals(modes[i], AppCompatDelegate.getDefaultNightMode());
            // The -1 default makes a missing key fail the check instead of matching a stored
            // value.
            assertEquals(stored[i], MMKV.mmkvWithID(AppSetup.getSettingsId(app)).decodeInt("mode", -1));
        }
    }

    @Test
    public void darkTurnsTheMusicHomeBelowDark() {
        // The home is built before dark mode is chosen, so the test checks that an open home
        // changes its colours. The background luminance must fall under 0.2 and the local music
        // label's text luminance must rise over 0.8.
        ActivityController<NavigationActivity> home = Robolectric.buildActivity(NavigationActivity.class).setup();
        start().findViewById(R.id.itemNightYes).performClick();
        idle();
        int background = ((ColorDrawable) home.get().binding.getRoot().getBackground()).getColor();
        TextView localMusic = (TextView) ((ViewGroup) home.get().findViewById(R.id.itemLocalMusic)).getChildAt(0);
        assertTrue(Color.luminance(background) < 0.2f);
        assertTrue(Color.luminance(localMusic.getCurrentTextColor()) > 0.8f);
    }

    @Test
    public void playWithOtherAppIsStoredAndReachesThePlayer() {
        SettingActivity activity = start();
        // The row first shows a tips dialog. Only pressing its positive button turns the option on
        // and tells the service to ignore audio focus.
        activity.findViewById(R.id.itemPlayWithOtherApp).performClick();
        inDialog(dialog(activity, "PlayWithOtherAppTips"), R.id.btnPositive).performClick();
        idle();
        assertTrue(service.isIgnoreAudioFocus());

        // A second settings screen shows the switch checked, so the choice outlives the first
        // screen.
        SettingActivity again = start();
        assertTrue(again.playWithOtherAppSwitch.isChecked());
    }
}
