/*
 * Holds process-wide state: a static instance and context, a lazily created analytics tracker, the
 * status bar height and cached screen widths. onCreate sets the theme, applies ad SDK privacy
 * options and starts ad SDK initialization before publishing instance. It then registers component
 * callbacks and initializes MMKV, app setup and the music repository in that order. The two width
 * getters compute once under the object's lock and then serve the volatile cache.
 */
package com.pelvalix.mirroring.tvcast.videos;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import app.callbacks.AppComponentCallbacks;
import app.data.MusicRepository;
import app.util.AppSetup;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AdSettings;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.pelvalix.mirroring.tvcast.R;
import com.tencent.mmkv.MMKV;

public class App extends Application {

    /**
     * Null until onCreate assigns it, which is why from() needs its fallback.
     */
    public static App instance;

    public Tracker tracker;
    public int statusBarHeight;
    /**
     * -1 means not yet computed; the fields are volatile so a value written inside the lock is
     * visible to readers that skip the lock.
     */
    public volatile int cachedWidth = -1;
    public volatile int cachedHeight = -1;
    public volatile int scaledWidth = -1;
    /**
     * Assigned at the start of onCreate, so it stays null for code that runs before then.
     */
    public static Context appContext;

    @NonNull
    public static App from(@NonNull Context context) {
        // Read once into a local so the null check and the return use the same value.
        App inst = instance;
        // Fall back to the application context before onCreate has run
        if (inst == null)
            return (App) context.getApplicationContext();
        return inst;
    }


    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/pelvalix/mirroring/tvcast/videos/App;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);

        super.onCreate();
        //Change app theme
        appContext = getApplicationContext();
        getApplicationContext().setTheme(R.style.AppTheme);
        AdSettings.setDataProcessingOptions(new String[]{});
        AppLovinPrivacySettings.setIsAgeRestrictedUser(true, this);
        AppLovinPrivacySettings.setDoNotSell(true, this);
        AppLovinSdk.getInstance(App.this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(App.this, new com.pelvalix.mirroring.tvcast.videos.SdkInitListener(this));

        instance = this;
        statusBarHeight = AppSetup.getStatusBarHeight(this);

        registerComponentCallbacks(AppComponentCallbacks.create(this));

        MMKV.initialize(this);
        AppSetup.setup(this);
        MusicRepository.init(this);

    }


    /**
     * Synchronized so that two first calls can't each create a tracker.
     */
    public synchronized Tracker getTracker() {

        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this)
                    .newTracker(R.xml.miracast_widget_info);
        }

        return tracker;
    }


    @Override
    public void attachBaseContext(Context base) {


        super.attachBaseContext(base);

            // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
            // loaded by the time onCreate uses them.
            MultiDex.install(base);
            MultiDex.install(this);
        }




    /**
     * Double-checked locking: a lock-free read of the cache, then a second check under the lock so
     * only one thread computes the value.
     */
    public int getScreenWidth() {
        int value = cachedWidth;
        if (value == -1) {
            synchronized (this) {
                value = cachedWidth;
                if (value == -1) {
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    value = metrics.widthPixels;

                    // Outside portrait, use the shorter side as the width
                    if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                        int heightPixels = metrics.heightPixels;
                        if (value > heightPixels) {
                            // XOR swap of value and heightPixels without a temporary.
                            value ^= heightPixels;
                            heightPixels ^= value;
                            value ^= heightPixels;
                        }
                    }

                    // Never recomputed, so a later rotation or display change keeps this first
                    // value.
                    cachedWidth = value;
                }
            }
        }

        return value;
    }

    public int getScaledWidth() {
        int value = scaledWidth;
        if (value == -1) {
            synchronized (this) {
                value = scaledWidth;
                if (value == -1) {

                    // With a screen width of 1080: 1080 * 0.2778 = 300.024, plus 0.5 is 300.524,
                    // which truncates to 300.
                    final float scale = 0.2778f;
                    // Adding 0.5 before the int cast rounds positive results to the nearest whole
                    // pixel instead of truncating.
                    value = scaledWidth = (int) (getScreenWidth() * scale + 0.5f);
                }
            }
        }

        return value;
    }


}
