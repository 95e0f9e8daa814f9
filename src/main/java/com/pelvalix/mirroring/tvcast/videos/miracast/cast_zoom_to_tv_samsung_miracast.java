/*
 * Splash screen that applies the saved day or night theme, styles the status bar for the running
 * platform or vendor ROM, sets ad SDK privacy flags and starts AppLovin. It then records a screen
 * name on the application's tracker and, after a delay, opens
 * Main_CastfacebookLive_tv_screenmirror and finishes. All setup happens in onCreate. The only
 * state shared with another method is the handler field, which onDestroy clears.
 */
package com.pelvalix.mirroring.tvcast.videos.miracast;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import core.framework.ui.window.statusbar.StatusBarHelper;
import c.i.a.AppHelper;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AdSettings;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.videos.App;

public class cast_zoom_to_tv_samsung_miracast extends AppCompatActivity {
    
    public Tracker tracker;

    public Intent targetIntent;

    public int themeMode;

    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {



        // A stored value of 1 selects night mode; any other value, including the default 0 when
        // the key is missing, selects day mode. The mode is process-wide, so later activities that
        // read getDefaultNightMode follow it.
        themeMode = AppHelper.getIntPrefOrDefault(getApplicationContext(),
                "CURRENT_THEME2", 0);
        if (themeMode == 1) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        // The theme follows the mode just set. It is applied before super.onCreate so that the
        // window and the inflated views use it.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            this.setTheme(R.style.darktheam);
        } else {
            this.setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        setContentView(R.layout.act_screenmirroring_miracast_kcham);
        FirebaseAnalytics.getInstance(this);
        Window window = getWindow();
        // Style the status bar with whatever the platform or vendor ROM supports
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarHelper.setStatusBarTransparent(window);
            StatusBarHelper.setLightStatusBar(window, true);
        } else {
            // Below API 23 the platform has no light status bar flag, so dark icons come from
            // vendor helpers. MIUI 6 or later is tried first, then the build display check. Each
            // uses a transparent bar on Lollipop and later and a translucent one before.
            boolean miui6OrLater = AppHelper.getMiuiVersion() >= 6;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && miui6OrLater) {
                StatusBarHelper.setStatusBarTransparent(window);
                StatusBarHelper.setMiuiLightStatusBar(window, true);
            } else if (miui6OrLater) {
                StatusBarHelper.setStatusBarTranslucent(window, true);
                StatusBarHelper.setMiuiLightStatusBar(window, true);
            } else {
                boolean buildDisplay = AppHelper.checkBuildDisplayVersion();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && buildDisplay) {
                    StatusBarHelper.setStatusBarTransparent(window);
                    StatusBarHelper.setBuildDisplayLightStatusBar(window, true);
                } else if (buildDisplay) {
                    StatusBarHelper.setStatusBarTranslucent(window, true);
                    StatusBarHelper.setBuildDisplayLightStatusBar(window, true);
                } else {
                    StatusBarHelper.setStatusBarTranslucent(window, true);
                }
            }
        }

        // Privacy settings are applied before initializeSdk so the SDK starts with them: the user
        // is marked age-restricted and opted out of sale, and Audience Network gets an empty
        // processing option list.
        AdSettings.setDataProcessingOptions(new String[] {});
        AppLovinPrivacySettings.setIsAgeRestrictedUser(true, this);
        AppLovinPrivacySettings.setDoNotSell(true, this);
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // Nothing to do once the SDK is initialized
            }
        });




        // Built once here and read later by the delayed Runnable.
        targetIntent = new Intent(getApplicationContext(), Main_CastfacebookLive_tv_screenmirror.class);
        App application = (App) getApplication();
        tracker = application.getTracker();
        tracker.setScreenName("SplashMiracast");


        ProgressBar prgrs_sreenmirroring_samsung = findViewById(R.id.prgrs_sreenmirroring_samsung);
        Button screenmirroringapp_huawei = findViewById(R.id.screenmirroringapp_huawei);


        handler = new Handler();
        // The next screen opens after 3000 ms and this activity finishes 1500 ms later, about 4.5
        // s after creation. Both Runnables run on the thread that created the Handlers; leaving
        // the splash before the next screen opens cancels it (onDestroy).
        handler.postDelayed(new Runnable() {
            public void run() {
                startActivity(targetIntent);
                // The finish Runnable is posted on a separate Handler, so once the launch has run,
                // the clear in onDestroy on the handler field no longer reaches it.
                Handler finishHandler = new Handler();
                finishHandler.postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 1500);
            }
        }, 3000);
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending callback and message of this Handler, which here is
        // the delayed launch if it has not run yet.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
