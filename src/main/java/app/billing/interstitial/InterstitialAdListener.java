/*
 * Drives navigation around an interstitial ad by starting the stored intent after the ad is
 * dismissed or fails to display, so the ad sits between the current activity and the next screen.
 * Dismissal also loads the next ad on the same instance. failedLoadCount counts consecutive load
 * failures and is reset to zero on each successful load.
 */
package app.billing.interstitial;

import android.app.Activity;
import android.content.Intent;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.safedk.android.utils.Logger;

public class InterstitialAdListener implements MaxAdListener {
    public MaxInterstitialAd ad;
    public Activity activity;
    public Intent intent;
    public int failedLoadCount;

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        InterstitialAdListener.startActivityLogged(activity, intent);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        this.ad.loadAd();
        InterstitialAdListener.startActivityLogged(activity, intent);
    }

    public InterstitialAdListener(MaxInterstitialAd ad, Activity adActivity, Intent intent) {
        this.ad = ad;
        this.intent = intent;
        this.activity = adActivity;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        failedLoadCount++;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        this.failedLoadCount = 0;
    }

    /**
     * Logs the launch, then starts the intent on the given activity. A null intent makes the call
     * do nothing beyond logging.
     */
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
