/* Stand-in for the sliding drawer layout library (not served), written from its callers: a layout
 * whose start drawer (the child with layout_gravity start) is pulled out by a horizontal swipe over
 * the content, which slides aside with it. */
package com.pelvalix.slidingdrawerlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

public class SlidingDrawerLayout extends FrameLayout {

    public interface DrawerListener {
        void onDrawerSlide(@NonNull SlidingDrawerLayout layout, @NonNull View drawer, float slideOffset);

        void onDrawerStateChanged(@NonNull SlidingDrawerLayout layout, @NonNull View drawer, int state);

        void onDrawerOpened(@NonNull SlidingDrawerLayout layout, @NonNull View drawer);

        void onDrawerClosed(@NonNull SlidingDrawerLayout layout, @NonNull View drawer);
    }

    public static class SimpleDrawerListener implements DrawerListener {
        @Override
        public void onDrawerSlide(@NonNull SlidingDrawerLayout layout, @NonNull View drawer, float slideOffset) {
        }

        @Override
        public void onDrawerStateChanged(@NonNull SlidingDrawerLayout layout, @NonNull View drawer, int state) {
        }

        @Override
        public void onDrawerOpened(@NonNull SlidingDrawerLayout layout, @NonNull View drawer) {
        }

        @Override
        public void onDrawerClosed(@NonNull SlidingDrawerLayout layout, @NonNull View drawer) {
        }
    }

    /** Bit 0x80: the drawer may be swiped. */
    public int mFlags = 0x80;
    public List<DrawerListener> drawerListeners;

    private float startDrawerWidthPercent = 0.8f;
    private int contentSensitiveEdgeSize;
    private final int touchSlop;
    private boolean rtl;
    private float slideOffset;
    private int state;
    private float downX, downY, downOffset;
    private boolean dragging;

    public SlidingDrawerLayout(Context context) {
        this(context, null);
    }

    public SlidingDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        contentSensitiveEdgeSize = (int) (20 * getResources().getDisplayMetrics().density);
    }

    public void setStartDrawerWidthPercent(float percent) {
        startDrawerWidthPercent = percent;
        requestLayout();
    }

    public void setContentSensitiveEdgeSize(int size) {
        contentSensitiveEdgeSize = size;
    }

    public void addDrawerListener(DrawerListener listener) {
        if (drawerListeners == null) drawerListeners = new ArrayList<>();
        if (!drawerListeners.contains(listener)) drawerListeners.add(listener);
    }

    public void applyLayoutDirection(int layoutDirection) {
        rtl = layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL;
        applyOffset();
    }

    private View drawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if (gravity != -1 && (gravity & GravityCompat.START) == GravityCompat.START) return child;
        }
        return null;
    }

    private View content() {
        View drawer = drawer();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != drawer) return getChildAt(i);
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View drawer = drawer();
        if (drawer != null) {
            drawer.getLayoutParams().width = (int) (MeasureSpec.getSize(widthMeasureSpec) * startDrawerWidthPercent);
            ((LayoutParams) drawer.getLayoutParams()).gravity = (rtl ? Gravity.RIGHT : Gravity.LEFT) | GravityCompat.START;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    private void applyOffset() {
        View drawer = drawer();
        View content = content();
        if (drawer == null) return;
        int width = drawer.getWidth();
        int sign = rtl ? -1 : 1;
        drawer.setTranslationX(-sign * (1 - slideOffset) * width);
        drawer.setVisibility(slideOffset > 0 ? VISIBLE : INVISIBLE);
        if (content != null) content.setTranslationX(sign * slideOffset * width);
    }

    private void setState(int newState) {
        View drawer = drawer();
        if (state == newState || drawer == null) return;
        state = newState;
        for (DrawerListener listener : new ArrayList<>(drawerListeners == null ? new ArrayList<DrawerListener>() : drawerListeners))
            listener.onDrawerStateChanged(this, drawer, newState);
    }

    private void setSlideOffset(float offset) {
        View drawer = drawer();
        offset = Math.max(0f, Math.min(1f, offset));
        if (drawer == null || offset == slideOffset) return;
        float old = slideOffset;
        slideOffset = offset;
        applyOffset();
        List<DrawerListener> listeners = drawerListeners == null ? new ArrayList<DrawerListener>() : new ArrayList<>(drawerListeners);
        for (DrawerListener listener : listeners) listener.onDrawerSlide(this, drawer, offset);
        if (offset == 1f && old < 1f) for (DrawerListener listener : listeners) listener.onDrawerOpened(this, drawer);
        if (offset == 0f && old > 0f) for (DrawerListener listener : listeners) listener.onDrawerClosed(this, drawer);
    }

    /** Slides the drawer fully open or closed. */
    private void settle(boolean open) {
        setState(2);
        ValueAnimator animator = ValueAnimator.ofFloat(slideOffset, open ? 1f : 0f).setDuration(200);
        animator.addUpdateListener(a -> setSlideOffset((float) a.getAnimatedValue()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                setState(0);
            }
        });
        animator.start();
    }

    private float fromStart(float x) {
        return rtl ? getWidth() - x : x;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if ((mFlags & 0x80) == 0 || drawer() == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = slideOffset;
                dragging = false;
                // A tap on the content beside an open drawer closes it.
                return slideOffset == 1f && fromStart(downX) > drawer().getWidth();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                boolean fromEdge = slideOffset > 0f || fromStart(downX) <= contentSensitiveEdgeSize;
                if (fromEdge && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    setState(1);
                }
                return dragging;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View drawer = drawer();
        if ((mFlags & 0x80) == 0 || drawer == null || drawer.getWidth() == 0) return false;
        float dx = (rtl ? -1 : 1) * (ev.getX() - downX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) setSlideOffset(downOffset + dx / drawer.getWidth());
                return true;
            case MotionEvent.ACTION_UP:
                settle(dragging && slideOffset > 0.5f);
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle(slideOffset > 0.5f);
                dragging = false;
                return true;
        }
        return false;
    }
}
