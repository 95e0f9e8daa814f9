/* Stand-in for the swipe-back library (not served), written from its callers: a layout whose
 * content is dragged from an enabled edge and, past a third of the width, slides out and closes its
 * activity or fragment. */
package com.pelvalix.swipeback;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SwipeBackLayout extends FrameLayout {
    /** Edges that start a swipe: 1 left, 2 right. */
    public static final int EDGE_LEFT = 1, EDGE_RIGHT = 2;

    public Activity activity;
    public Fragment fragment;
    public View contentView;

    private int edges = EDGE_LEFT;
    private final int edgeSize;
    private final int touchSlop;
    private float downX;
    private int dragEdge;
    private boolean dragging;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        edgeSize = (int) (24 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnabledEdges(int edges) {
        this.edges = edges;
    }

    private View content() {
        return contentView != null ? contentView : getChildAt(0);
    }

    /** Slides the content out and closes what it belongs to. */
    public void scrollToFinish() {
        View content = content();
        if (content == null) {
            finish();
            return;
        }
        float target = dragEdge == EDGE_RIGHT || (dragEdge == 0 && edges == EDGE_RIGHT) ? -getWidth() : getWidth();
        content.animate().translationX(target).setDuration(200).withEndAction(this::finish).start();
    }

    private void finish() {
        if (activity != null) {
            activity.finish();
        } else if (fragment != null && fragment.getFragmentManager() != null) {
            fragment.getFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                dragEdge = (edges & EDGE_LEFT) != 0 && downX <= edgeSize ? EDGE_LEFT
                        : (edges & EDGE_RIGHT) != 0 && downX >= getWidth() - edgeSize ? EDGE_RIGHT : 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                dragging = dragEdge == EDGE_LEFT ? dx > touchSlop : dragEdge == EDGE_RIGHT && -dx > touchSlop;
                return dragging;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (!dragging || content == null) return dragEdge != 0;
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(dragEdge == EDGE_LEFT ? Math.max(0, dx) : Math.min(0, dx));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (Math.abs(content.getTranslationX()) > getWidth() / 3f) {
                    scrollToFinish();
                } else {
                    content.animate().translationX(0).setDuration(200).start();
                }
                return true;
        }
        return true;
    }
}
