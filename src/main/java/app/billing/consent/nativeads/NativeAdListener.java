package app.billing.consent.nativeads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.pelvalix.mirroring.tvcast.videos.miracast.cast_zoom_tv.Home_cast_screenmirror;

public class NativeAdListener extends MaxNativeAdListener {
    public final Home_cast_screenmirror home;

    public NativeAdListener(Home_cast_screenmirror home_cast_screenmirror) {
        this.home = home_cast_screenmirror;
    }

    @Override
    public void onNativeAdClicked(MaxAd maxAd) {
    }

    @Override
    public void onNativeAdLoadFailed(String s, MaxError maxError) {
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
        Home_cast_screenmirror home = this.home;
        if (home.nativeAd != null) {
            home.nativeAdLoader.destroy(home.nativeAd);
        }
        home.nativeAd = maxAd;
        home.nativeAdLayout.removeAllViews();
        home.nativeAdLayout.addView(maxNativeAdView);
    }
}
