package com.pelvalix.mirroring.tvcast.videos.miracast;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelvalix.mirroring.tvcast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CastFrontTest {

    private static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void guideBackCloses() {
        miracast_totv_roku_activityInfo guide = start(miracast_totv_roku_activityInfo.class);
        guide.findViewById(R.id.back).performClick();
        assertTrue(guide.isFinishing());
    }
}
