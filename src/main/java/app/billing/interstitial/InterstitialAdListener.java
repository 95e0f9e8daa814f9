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
        InterstitialAdListener.safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        this.ad.loadAd();
        InterstitialAdListener.safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent);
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

    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent2) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent2 == null) {
            return;
        }
        activity.startActivity(intent2);
    }
}
