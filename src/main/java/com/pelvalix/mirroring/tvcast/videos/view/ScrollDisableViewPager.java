/*
 * Lets a caller stop page swiping with setScrollEnabled(false) and restore it with true.
 */
package com.pelvalix.mirroring.tvcast.videos.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages can be kept from being swiped.
 */
public class ScrollDisableViewPager extends ViewPager {

    private boolean scrollEnabled = true;

    public ScrollDisableViewPager(Context context) {
        super(context);
    }

    public ScrollDisableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, returning false leaves touches to the page's children, so buttons on a
        // page still work; when enabled the pager decides as usual.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Disabled, the pager consumes nothing itself, so a drag on it never turns the page.
        return scrollEnabled && super.onTouchEvent(ev);
    }
}
