/*
 * Places each newly loaded native ad into the home screen's container and keeps one ad at a time.
 * Clicks and load failures are ignored.
 */
package app.billing.consent.nativeads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.pelvalix.mirroring.tvcast.videos.miracast.cast_zoom_tv.Home_cast_screenmirror;

public class NativeAdListener extends MaxNativeAdListener {
    public final Home_cast_screenmirror home;

    public NativeAdListener(Home_cast_screenmirror home) {
        this.home = home;
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
        Home_cast_screenmirror home = this.home;
        // The previous ad is destroyed through the loader before the field is overwritten. The
        // layout is cleared before the new view is added, so repeated loads never stack views in
        // the container.
        if (home.nativeAd != null) {
            home.nativeAdLoader.destroy(home.nativeAd);
        }
        home.nativeAd = maxAd;
        home.nativeAdLayout.removeAllViews();
        home.nativeAdLayout.addView(maxNativeAdView);
    }
}
