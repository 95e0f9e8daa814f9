package app.selection;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

/**
 * {@link ValueAnimator.AnimatorUpdateListener} that applies the animated alpha to the flash overlay.
 */
public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Hosting owner instance.
     */
    @NonNull public final ItemFlasher owner;

    /**
     * Constructor of AlphaUpdateListener.
     * @param owner {@link ItemFlasher} holding this as listener.
     */
    public AlphaUpdateListener(ItemFlasher owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator is built with ofInt, so the value is an Integer in 0..255. A float animator
        // would make this cast fail.
        int alpha = (int) animator.getAnimatedValue();
        owner.overlay.setAlpha(alpha);
        // This asks the drawable's host view to redraw with the new alpha.
        owner.overlay.invalidateSelf();
    }
}
