package app.selection;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Observes an adapter and tells the visible view holders when their item positions shift.
 * @param <T> {@link RecyclerView.ViewHolder} type, which also implements {@link PositionShiftListener}.
 */
public class PositionShiftNotifier<T extends RecyclerView.ViewHolder&
        PositionShiftNotifier.PositionShiftListener> {

    /**
     * Interface to be notified about position changes.
     */
    public interface PositionShiftListener {

        /**
         * Called when the item of this holder moves from one adapter position to another.
         * @param prevPosition int: the old position
         * @param newPosition int: the new position
         */
        void onPositionShifted(int prevPosition, int newPosition);
    }

    /**
     * The adapter whose changes are observed.
     */
    public RecyclerView.Adapter<T> adapter;

    /**
     * {@link RecyclerView} being collaborated with (null until attached).
     */
    public RecyclerView recyclerView;
    /**
     * AdapterDataObserver to propagate the adapter data changes.
     */
    public RecyclerView.AdapterDataObserver observer;

    public PositionShiftNotifier(@NonNull RecyclerView.Adapter<T> adapter) {
        this.adapter = adapter;
        // A single observer instance is created once, so detach unregisters exactly the instance
        // that attach registered.
        this.observer = new PositionShiftObserver(this);
    }

    /**
     * Attaches observer to the {@link #adapter}.
     * @param recyclerView {@link RecyclerView} whose view holders are notified.
     */
    public void attach(@NonNull RecyclerView recyclerView) {
        // This is set before registering, because every observer callback dereferences
        // recyclerView.
        this.recyclerView = recyclerView;
        // Registering the same observer twice throws IllegalStateException, so attach must not run
        // twice without detach in between.
        adapter.registerAdapterDataObserver(observer);
    }

    /**
     * Detaches observer from the {@link #adapter}.
     */
    public void detach() {
        // This throws IllegalStateException if attach never ran. recyclerView keeps its last
        // value.
        adapter.unregisterAdapterDataObserver(observer);
    }
}
