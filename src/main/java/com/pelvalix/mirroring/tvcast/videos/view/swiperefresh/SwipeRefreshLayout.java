/*
 * Adds nothing to the androidx pull-to-refresh layout; it gives layouts a class in the app's own
 * package with the code and XML constructors.
 */
package com.pelvalix.mirroring.tvcast.videos.view.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh layout, on the androidx one.
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
