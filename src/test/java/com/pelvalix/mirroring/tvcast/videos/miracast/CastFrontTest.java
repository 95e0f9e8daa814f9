/*
 * Drives the cast front screens under Robolectric: splash timing, the hub's buttons, a profile
 * theme choice applied on the next start, interstitial gating of the mirroring screen, the guide's
 * back button, and ads hidden after a purchase. Screens are built with setup() and the main looper
 * is idled so posted work runs. Navigation is read from the next started intent of the shadow
 * activity. tearDown resets static test state (purchases, ad test fill, night mode) that would
 * otherwise carry into the next test.
 */
package com.pelvalix.mirroring.tvcast.videos.miracast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import app.billing.interstitial.InterstitialAdListener;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.pelvalix.mirroring.tvcast.InAppSub.SubscriptionActivity;
import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.activity.navigation.NavigationActivity;
import com.pelvalix.mirroring.tvcast.videos.miracast.cast_zoom_tv.Home_cast_screenmirror;
import com.pelvalix.mirroring.tvcast.videos.miracast.cast_zoom_tv.cast_zoom_to_meeting_tv_profils.profil_cast_screenmirror;
import com.pelvalix.mirroring.tvcast.videos.miracast.screenmirror.screen_mirroring_miracast_wifi;
import com.pelvalix.mirroring.tvcast.videos.view.activity.RequireExternalStoragePermissionActivity;
import com.pelvalix.mirroring.tvcast.videos.view.activity.RequireExternalStoragePermissionToPhoto;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Collection;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CastFrontTest {

    @After
    public void tearDown() {
        BillingClientImpl.clearPurchases();
        MaxInterstitialAd.setTestFill(false);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Builds the activity through resume and runs what it posted at start.
     */
    private static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Takes the next started intent off the shadow's queue, so each call must follow the click
     * that started it; if nothing was started the intent is null and getComponent throws.
     */
    private static String opened(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensTheHubAfterItsDelay() {
        ActivityController<cast_zoom_to_tv_samsung_miracast> splash =
                Robolectric.buildActivity(cast_zoom_to_tv_samsung_miracast.class).setup();
        // The hub starts once 3000 ms have passed; the test allows a further 1500 ms before
        // expecting the splash to be finishing.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(Main_CastfacebookLive_tv_screenmirror.class.getName(), opened(splash.get()));
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(splash.get().isFinishing());

        // Back during the delay leaves the app: the hub does not open after it.
        ActivityController<cast_zoom_to_tv_samsung_miracast> left =
                Robolectric.buildActivity(cast_zoom_to_tv_samsung_miracast.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // Advancing the same 3000 ms after back and destroy must start nothing.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void hubButtonsOpenTheirScreens() {
        Main_CastfacebookLive_tv_screenmirror hub = start(Main_CastfacebookLive_tv_screenmirror.class);
        // ids and screens are parallel arrays: clicking ids[i] must open screens[i]. Three of the
        // buttons lead to the subscription screen.
        int[] ids = {R.id.go_screenmirroring_samsung, R.id.go_play_videio_miracast, R.id.go_play_audio_miracast,
                R.id.go_play_photo_miracast, R.id.img_rate_app, R.id.go_active_subscription, R.id.ll_subscription,
                R.id.setting_me};
        Class<?>[] screens = {Home_cast_screenmirror.class, RequireExternalStoragePermissionActivity.class,
                NavigationActivity.class, RequireExternalStoragePermissionToPhoto.class, SubscriptionActivity.class,
                SubscriptionActivity.class, SubscriptionActivity.class, profil_cast_screenmirror.class};
        for (int i = 0; i < ids.length; i++) {
            hub.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), opened(hub));
        }
        hub.findViewById(R.id.go_guide_scrreen_mirroring_app).performClick();
        assertEquals(miracast_totv_roku_activityInfo.class.getName(), opened(hub));
    }

    @Test
    public void profileThemeChoiceShowsOnTheNextStart() throws Exception {
        ActivityController<profil_cast_screenmirror> controller =
                Robolectric.buildActivity(profil_cast_screenmirror.class).setup();
        controller.get().findViewById(R.id.radio_theme_dark).performClick();
        controller.get().findViewById(R.id.switch_story_saver).performClick();
        // The app closes before its next start: no screen of this or an earlier test is left for
        // the night mode change to recreate.
        controller.pause().stop().destroy();
        // Reaches a private static field by reflection; if the field is renamed, getDeclaredField
        // throws and the test fails here.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        // The splash start is where the stored theme choice must be applied, so night mode is
        // checked right after it.
        start(cast_zoom_to_tv_samsung_miracast.class);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        Main_CastfacebookLive_tv_screenmirror hub = start(Main_CastfacebookLive_tv_screenmirror.class);
        // The story saver switch clicked in the profile makes this view visible on the hub.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.dowloadsavervideo_isshow).getVisibility());
    }

    @Test
    public void mirroringOpensTheCastSettingsThroughTheInterstitialWhenItsCountIsReached() {
        // With test fill on and the count at 3, the click goes through the interstitial: nothing
        // starts at once, the screen opens after the looper runs, and the count resets to 0.
        MaxInterstitialAd.setTestFill(true);
        // adShowCount is static, so each test sets it before use.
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

        // An ad that fails to show still lets the screen open.
        new InterstitialAdListener(home.interstitialAd, home, mirroring).onAdDisplayFailed(null, null);
        assertEquals(screen_mirroring_miracast_wifi.class.getName(), opened(home));

        // Built from the intent the ad path produced, to check the screen's cast settings button.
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
    public void aTestsPurchaseTurnsTheAdsOff() throws Exception {
        // Added before the hub starts, so the purchase is already there when the screens check it
        // at creation.
        BillingClientImpl.addPurchase("subs", new Purchase("{\"productId\":\"premium_1month\",\"purchaseState\":0}"));
        Main_CastfacebookLive_tv_screenmirror hub = start(Main_CastfacebookLive_tv_screenmirror.class);
        assertEquals(View.GONE, hub.findViewById(R.id.active_subscription).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.img_rate_app).getVisibility());
        assertEquals(View.GONE, start(Main_CastfacebookLive_tv_screenmirror.class)
                .findViewById(R.id.container_banner_adu).getVisibility());
        Home_cast_screenmirror home = start(Home_cast_screenmirror.class);
        assertEquals(View.GONE, home.findViewById(R.id.native_ad_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.mrec_ad_view).getVisibility());
        // With the purchase, no native ad loader is created and the mirroring click opens the
        // screen at once, with no interstitial.
        assertNull(home.nativeAdLoader);
        home.findViewById(R.id.go_screenmirroring_samsung).performClick();
        assertEquals(screen_mirroring_miracast_wifi.class.getName(), opened(home));
    }
}
