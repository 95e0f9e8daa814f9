package app.selection;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

/**
 * Visual flashing of an item view to highlight the items position.
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class ItemFlasher {

    /**
     * RecyclerView for the item view being flashed.
     */
    @NonNull
    public RecyclerView recyclerView;
    /**
     * Original background of the flashed view.
     */
    @Nullable
    public Drawable savedBackground;
    /**
     * Position of the view for which a flash is pending, or -1 if none.
     */
    public int position;
    /**
     * View being flashed right now or {@code null} if none.
     */
    @Nullable
    public View flashView;
    /**
     * Whether the onScroll callback shall run the flash.
     */
    public boolean scrollPending;
    /**
     * Color overlay to display on the item and to animate flashing.
     */
    @NonNull
    public ColorDrawable overlay;
    /**
     * ValueAnimator to control flashing.
     */
    @NonNull
    public ValueAnimator animator;
    /**
     * Runtime of the animator in ms.
     */
    public int duration;

    /**
     * Given a RecyclerView and a color, prepares flashing to temporarily
     * highlight an item's position within a list.
     *
     * @param recyclerView {@link RecyclerView} to perform flashing in.
     * @param overlayColor ColorInt value representing the color to be flashed.
     */
    public ItemFlasher(@NonNull RecyclerView recyclerView,
                       @ColorInt int overlayColor) {

        this.recyclerView = Objects.requireNonNull(recyclerView);
        // Only read when the animator is configured below. Changing this field later doesn't
        // change the animation length.
        duration = 300;

        overlay = new ColorDrawable(overlayColor);
        // The overlay starts invisible, so attaching it to a view shows no color before the first
        // animation frame.
        overlay.setAlpha(0);

        position = RecyclerView.NO_POSITION;

        // Animator to run the flashing: fade the overlay in, then out again.
        animator = ValueAnimator.ofInt(0, 255);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        // One repeat in REVERSE mode: alpha rises 0→255 over 300 ms, then falls back to 0 over
        // another 300 ms, for 600 ms in total.
        animator.setRepeatCount(1);
        animator.setRepeatMode(ValueAnimator.REVERSE);

        animator.addUpdateListener(new AlphaUpdateListener(this));
        animator.addListener(new AnimationEndListener(this));

        // Each instance adds its own listener, so several ItemFlashers on one RecyclerView all
        // react to every scroll.
        recyclerView.addOnScrollListener(new ScrollListener(this));
    }

    /**
     * Flashes the item at the pending position, if its view holder is present.
     */
    public final void flash() {
        // Cancelling first restores the previously flashed view's background through
        // AnimationEndListener, before savedBackground is overwritten below.
        if (animator.isRunning()) {
            animator.cancel();
        }

        RecyclerView.ViewHolder holder =
                recyclerView.findViewHolderForAdapterPosition(position);
        // The pending position is consumed even when no holder is found, so a flash for an item
        // that isn't laid out is dropped, not retried. Position -1 always yields null.
        position = RecyclerView.NO_POSITION;

        if (holder == null) {
            return;
        }

        flashView = holder.itemView;
        savedBackground = flashView.getBackground();
        if (savedBackground == null) {
            flashView.setBackground(overlay);
        } else {
            // Layering keeps the existing background visible under the overlay. The same overlay
            // drawable is reused for every flash.
            LayerDrawable layers = new LayerDrawable(
                    new Drawable[] {
                            savedBackground, overlay });

            flashView.setBackground(layers);
        }

        animator.start();
    }
}
