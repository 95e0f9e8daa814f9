package app.selection;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * {@link RecyclerView.OnScrollListener} that runs a pending flash once scrolling allows it.
 */
public class ScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Hosting owner instance.
     */
    @NonNull
    public final ItemFlasher owner;

    /**
     * Constructor of ScrollListener.
     * @param owner {@link ItemFlasher} holding this as listener.
     */
    public ScrollListener(ItemFlasher owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
        // A pending position is flashed once scrolling settles. flash resets position to -1, so
        // this fires only once per request.
        if (!(owner.position == RecyclerView.NO_POSITION) && newState == RecyclerView.SCROLL_STATE_IDLE) {
            owner.flash();
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
        // One-shot: the flag is cleared before flashing, so later scroll callbacks don't flash
        // again. RecyclerView also calls onScrolled after a layout pass.
        if (owner.scrollPending) {
            owner.scrollPending = false;
            owner.flash();
        }
    }
}
