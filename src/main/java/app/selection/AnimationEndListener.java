package app.selection;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.annotation.NonNull;

/**
 * {@link AnimatorListenerAdapter} that restores the flashed view's background when the flash ends.
 */
public class AnimationEndListener extends AnimatorListenerAdapter {

    /**
     * Hosting owner instance.
     */
    @NonNull public final ItemFlasher owner;

    /**
     * Constructor of AnimationEndListener.
     * @param owner {@link ItemFlasher} holding this as listener.
     */
    public AnimationEndListener(ItemFlasher owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // ValueAnimator.cancel also calls onAnimationEnd afterwards, so restoring runs twice. The
        // second pass finds flashView null and does nothing.
        onAnimationEnd(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.flashView != null) {
            owner.flashView.setBackground(owner.savedBackground);
        }
        // Cleared so a later end callback can't overwrite the background of a view that is no
        // longer flashed.
        owner.flashView = null;
    }
}
