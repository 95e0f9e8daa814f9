/*
 * Checks two screens on their own, under a plain Application so the app's startup code does not
 * run. The mirroring button starts the system cast settings, and the profile's dark theme radio
 * and story saver switch are written to the PEOPLE_PREFERENCES2 shared preferences.
 */
package com.pelvalix.mirroring.tvcast.videos.miracast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.videos.miracast.cast_zoom_tv.cast_zoom_to_meeting_tv_profils.profil_cast_screenmirror;
import com.pelvalix.mirroring.tvcast.videos.miracast.screenmirror.screen_mirroring_miracast_wifi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CastScreensTest {

    @Test
    public void mirroringScreenAsksForTheCastSettings() {
        screen_mirroring_miracast_wifi activity = Robolectric.buildActivity(screen_mirroring_miracast_wifi.class).setup().get();
        activity.findViewById(R.id.btn_open_cast_settings).performClick();
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void profileWritesTheThemeAndStorySaverChoices() {
        profil_cast_screenmirror activity = Robolectric.buildActivity(profil_cast_screenmirror.class).setup().get();
        activity.findViewById(R.id.radio_theme_dark).performClick();
        activity.findViewById(R.id.switch_story_saver).performClick();
        Context context = RuntimeEnvironment.getApplication();
        // Dark theme is stored as 1 under CURRENT_THEME2; the default 0 is only returned if the
        // key was never written.
        assertEquals(1, context.getSharedPreferences("PEOPLE_PREFERENCES2", 0).getInt("CURRENT_THEME2", 0));
        assertEquals(true, context.getSharedPreferences("PEOPLE_PREFERENCES2", 0).getBoolean("setStorysaverIsShow", false));
    }
}
