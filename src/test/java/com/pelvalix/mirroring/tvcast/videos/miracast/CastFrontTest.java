package com.pelvalix.mirroring.tvcast.videos.miracast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.pelvalix.mirroring.tvcast.InAppSub.SubscriptionActivity;
import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.videos.miracast.cast_zoom_tv.Home_cast_screenmirror;
import com.pelvalix.mirroring.tvcast.videos.miracast.screenmirror.screen_mirroring_miracast_wifi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CastFrontTest {

    @After
    public void tearDown() {
        BillingClientImpl.clearPurchases();
        MaxInterstitialAd.setTestFill(false);
    }

    private static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String opened(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mirroringOpensTheCastSettingsThroughTheInterstitialWhenItsCountIsReached() {
        MaxInterstitialAd.setTestFill(true);
        Home_cast_screenmirror.adShowCount = 3;
        Home_cast_screenmirror home = start(Home_cast_screenmirror.class);
        home.findViewById(R.id.go_screenmirroring_samsung).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        // The screen opens once the ad closes.
        Intent mirroring = shadowOf(home).getNextStartedActivity();
        assertEquals(screen_mirroring_miracast_wifi.class.getName(), mirroring.getComponent().getClassName());
        assertEquals(0, Home_cast_screenmirror.adShowCount);

        // Below the count, the screen opens at once and the count goes up.
        home.findViewById(R.id.go_screenmirroring_samsung).performClick();
        assertEquals(screen_mirroring_miracast_wifi.class.getName(), opened(home));
        assertEquals(1, Home_cast_screenmirror.adShowCount);

        screen_mirroring_miracast_wifi screen =
                Robolectric.buildActivity(screen_mirroring_miracast_wifi.class, mirroring).setup().get();
        screen.findViewById(R.id.btn_open_cast_settings).performClick();
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void homeOpensTheGuideWhoseBackCloses() {
        Home_cast_screenmirror home = start(Home_cast_screenmirror.class);
        home.findViewById(R.id.go_guide_scrreen_mirroring_app).performClick();
        assertEquals(miracast_totv_roku_activityInfo.class.getName(), opened(home));
        miracast_totv_roku_activityInfo guide = start(miracast_totv_roku_activityInfo.class);
        guide.findViewById(R.id.back).performClick();
        assertTrue(guide.isFinishing());
        home.findViewById(R.id.back).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aTestsPurchaseTurnsHomesAdsOff() throws Exception {
        BillingClientImpl.addPurchase("subs", new Purchase("{\"productId\":\"premium_1month\",\"purchaseState\":0}"));
        start(SubscriptionActivity.class);
        Home_cast_screenmirror home = start(Home_cast_screenmirror.class);
        assertEquals(View.GONE, home.findViewById(R.id.native_ad_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.mrec_ad_view).getVisibility());
        assertNull(home.nativeAdLoader);
        home.findViewById(R.id.go_screenmirroring_samsung).performClick();
        assertEquals(screen_mirroring_miracast_wifi.class.getName(), opened(home));
    }
}
