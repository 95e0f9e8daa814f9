// Stand-in for com.applovin.mediation.ads.MaxAdView (AppLovin MAX): a plain view; with no ad
// network, a load request fills nothing.
package com.applovin.mediation.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaxAdView extends FrameLayout {
    private boolean autoRefresh = true;
    private boolean destroyed;

    public MaxAdView(Context context) {
        super(context);
    }

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public void loadAd() {
        if (!destroyed) {
            removeAllViews();
        }
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
