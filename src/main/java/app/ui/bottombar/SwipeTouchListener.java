/*
 * Turns quick horizontal swipes on the bottom bar into skip commands. ACTION_DOWN stores the start
 * x and time on the fragment, and ACTION_UP compares against them using the fragment's distance
 * and time limits.
 */
package app.ui.bottombar;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pelvalix.mirroring.tvcast.fragment.battombar.BottomBarFragment;

public final class SwipeTouchListener implements View.OnTouchListener
{
    public final BottomBarFragment fragment;

    public SwipeTouchListener(BottomBarFragment fragment)
    {
        this.fragment = fragment;
    }

    // A short horizontal swipe skips to the previous (right) or next (left) item
    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN)
        {
            fragment.downX = event.getX();
            fragment.downTime = SystemClock.elapsedRealtime();
        }
        else if (action == MotionEvent.ACTION_UP)
        {
            // A positive distance means the finger moved right.
            float distance = event.getX() - fragment.downX;
            long duration = SystemClock.elapsedRealtime() - fragment.downTime;
            // For example, with minSwipeDistance 100, downX 300 and up at 150, the distance is
            // -150 and its absolute value 150 passes. If the gesture is also within maxSwipeTime,
            // that gives skipToNext.
            if (Math.abs(distance) >= fragment.minSwipeDistance && duration <= fragment.maxSwipeTime)
            {
                if (distance > 0.0F)
                {
                    fragment.playerViewModel.skipToPrevious();
                }
                else
                {
                    fragment.playerViewModel.skipToNext();
                }
            }
        }
        // Returning true consumes every event, including ACTION_DOWN, which the view needs in
        // order to receive the later ACTION_UP of the gesture.
        return true;
    }
}
