// Stand-in for com.applovin.mediation.ads.MaxInterstitialAd (AppLovin MAX): with no ad network a
// load ends without an ad (reported to the listener), so it is not ready to show. Only a test's
// own call (setTestFill) makes loads fill with a blank ad, which closes as soon as it is shown.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private static boolean testFill;
    private boolean ready;

    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = testFill;
            if (listener != null) {
                if (ready) {
                    listener.onAdLoaded(null);
                } else {
                    listener.onAdLoadFailed(adUnitId, new MaxError(MaxError.NO_FILL, "No fill"));
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Drops the listener and the loaded ad. */
    public void destroy() {
        listener = null;
        ready = false;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdDisplayed(null);
                listener.onAdHidden(null);
            }
        });
    }
}
