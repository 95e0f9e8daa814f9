/*
 * Home menu that loads native, MREC and interstitial ads unless a stored flag disables them, makes
 * the status bar see-through and pushes the action bar below it. Taps go to the Wi-Fi mirroring
 * screen, the guide screen, or close the activity. The mirroring tap is gated by the interstitial,
 * and the static adShowCount spaces the ads so that three direct taps separate two shows. Ad
 * objects created in onCreate are released in onDestroy.
 */
package com.pelvalix.mirroring.tvcast.videos.miracast.cast_zoom_tv;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.billing.consent.nativeads.NativeAdListener;
import app.billing.interstitial.InterstitialAdListener;
import core.framework.ui.window.statusbar.StatusBarHelper;
import c.i.a.AppHelper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.videos.App;
import com.pelvalix.mirroring.tvcast.videos.miracast.miracast_totv_roku_activityInfo;
import com.pelvalix.mirroring.tvcast.videos.miracast.screenmirror.screen_mirroring_miracast_wifi;

public class Home_cast_screenmirror extends AppCompatActivity {

    public ViewGroup actionBarContainer, actionBar;
    public MaxAdView mrecAdView;

    public MaxNativeAdLoader nativeAdLoader = null;
    public MaxAd nativeAd = null;
    public MaxInterstitialAd interstitialAd;
    public FrameLayout nativeAdLayout = null;
    /**
     * Static, so the count carries across instances in the same process. Starting at 3 lets the
     * first tap that finds a ready ad show it.
     */
    public static int adShowCount = 3;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            this.setTheme(R.style.darktheam);
        } else {
            this.setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screenmirroring_miracast_tv);
        nativeAdLayout = findViewById(R.id.native_ad_layout);
        mrecAdView=findViewById(R.id.mrec_ad_view);
        // Auto-refresh is stopped before any load, so the MREC view does not reload on its own
        // timer.
        mrecAdView.stopAutoRefresh();
        // Ads are skipped only when the boolean stored under this key is true; a missing key
        // counts as false, so ads load by default. The click listener below captures this local.
        boolean adsDisabled = AppHelper.getBooleanPref(getApplicationContext(), "false", false);
        if (!adsDisabled) {
            nativeAdLayout = findViewById(R.id.native_ad_layout);
            nativeAdLoader = new MaxNativeAdLoader( "YOUR_NATIVE_AD_UNIT_ID", this );
            nativeAdLoader.setNativeAdListener(new NativeAdListener(this));
            nativeAdLoader.loadAd();
            mrecAdView.loadAd();
            // Created only in this branch, so interstitialAd stays null when ads are disabled. The
            // click handler checks adsDisabled before it touches it.
            this.interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this);
            interstitialAd.loadAd();
        } else {
            nativeAdLayout.setVisibility(View.GONE);
            mrecAdView.setVisibility(View.GONE);
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        Window window = getWindow();
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarHelper.setStatusBarTransparent(window);
        } else {
            StatusBarHelper.setStatusBarTranslucent(window, true);
        }





        actionBarContainer = findViewById(R.id.container_actionbar);
        ViewGroup actionBar = findViewById(R.id.actionbar);
        this.actionBar = actionBar;

        // Push the action bar below the status bar
        int stdStatusBarHeight = App.from(this).statusBarHeight;
        // Fixed heights grow by the status bar height, while the negative WRAP_CONTENT and
        // MATCH_PARENT sentinels are left alone. The top padding always grows. For example, a 56
        // px bar with a 24 px status bar becomes 80 px tall with 24 px more top padding.
        ViewGroup.LayoutParams actionBarParams = actionBar.getLayoutParams();
        if (actionBarParams.height != ViewGroup.LayoutParams.WRAP_CONTENT && actionBarParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            actionBarParams.height += stdStatusBarHeight;
        }
        actionBar.setPadding(actionBar.getPaddingLeft(), actionBar.getPaddingTop() + stdStatusBarHeight,
                actionBar.getPaddingRight(), actionBar.getPaddingBottom());


        RelativeLayout go_screenmirroring_samsung = findViewById(R.id.go_screenmirroring_samsung);
        go_screenmirroring_samsung.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.getIntPrefOrDefault(getApplicationContext(), "SHOW_ADS", 1);
                Intent intent = new Intent(getApplicationContext(), screen_mirroring_miracast_wifi.class);
                if (!adsDisabled) {
                    // Worked sequence: at count 3 with a ready ad, the ad shows and the count
                    // resets to 0. The next three taps raise it to 1, 2 and 3 and open the screen
                    // directly, and the fifth tap can show an ad again. A tap at 3 whose ad is not
                    // ready just increments.
                    if (interstitialAd.isReady() && adShowCount >= 3) {
                        adShowCount = 0;
                        // The intent is handed to the listener, so this branch does not call
                        // startActivity itself.
                        interstitialAd.setListener(new InterstitialAdListener(
                                interstitialAd,Home_cast_screenmirror.this, intent));
                        interstitialAd.showAd();
                    } else {

                        adShowCount++;
                        // Each click that skips the ad replaces the interstitial with a freshly
                        // loading one, so a later click can find it ready; the old one is destroyed.
                        interstitialAd.destroy();
                        interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", Home_cast_screenmirror.this);
                        interstitialAd.loadAd();
                        startActivity(intent);
                    }
                }else{
                    startActivity(intent);
                }
            }
        });

        RelativeLayout go_guide_scrreen_mirroring_app = findViewById(R.id.go_guide_scrreen_mirroring_app);
        go_guide_scrreen_mirroring_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), miracast_totv_roku_activityInfo.class));
            }
        });

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each release is guarded because these objects exist only when ads were enabled.
        if (nativeAdLoader != null) {
            nativeAdLoader.destroy(nativeAd);
        }
        if (nativeAdLoader != null) {
            mrecAdView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

}
