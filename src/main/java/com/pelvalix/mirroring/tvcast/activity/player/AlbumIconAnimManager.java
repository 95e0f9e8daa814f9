/*
 * Rotates the given view from 0 to 360 degrees at a steady speed, one turn every 20 seconds,
 * repeating without end.
 */
package com.pelvalix.mirroring.tvcast.activity.player;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Turns the album icon round while the music plays; a pause holds it where it is.
 */
public class AlbumIconAnimManager {
    public final ObjectAnimator animator;
    public boolean animating;

    public AlbumIconAnimManager(View albumIcon) {
        animator = ObjectAnimator.ofFloat(albumIcon, "rotation", 0f, 360f);
        animator.setDuration(20000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public void startAnimation() {
        // The flag keeps a repeated call from restarting the turn at 0, and a paused animator
        // resumes from its current angle instead of starting over.
        if (animating) {
            return;
        }
        animating = true;
        if (animator.isPaused()) {
            animator.resume();
        } else {
            animator.start();
        }
    }
}
