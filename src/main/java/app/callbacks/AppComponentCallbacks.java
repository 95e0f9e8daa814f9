/*
 * A ComponentCallbacks that, whenever the device configuration changes, asks AppSetup for the
 * status bar height again and stores it on the given App; low-memory signals do nothing.
 */
package app.callbacks;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import app.util.AppSetup;

import com.pelvalix.mirroring.tvcast.videos.App;

/**
 * Keeps App.statusBarHeight current when the configuration changes (rotation, display size).
 */
public final class AppComponentCallbacks implements ComponentCallbacks {
    public final App app;

    private AppComponentCallbacks(App app) {
        this.app = app;
    }

    /**
     * The constructor is private, so instances come only from this factory.
     */
    public static AppComponentCallbacks create(App app) {
        return new AppComponentCallbacks(app);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The height is measured again rather than derived from newConfig, so any change of
        // configuration refreshes it.
        app.statusBarHeight = AppSetup.getStatusBarHeight(app);
    }

    @Override
    public void onLowMemory() {
    }
}
