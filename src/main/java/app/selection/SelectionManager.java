/*
 * Tracks selected adapter positions and pushes each change to the matching bound holder. select
 * and clearSelection first update the list, then rebind the affected visible holders through
 * updateHolder, then notify the listener once. ArtistListAdapter also calls bindHolder from
 * onBindViewHolder, so rows bound later show the stored state.
 */
package app.selection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the selected positions of an adapter and shows them on its view holders. In SINGLE mode
 * selecting a position clears the others; in MULTIPLE mode each position toggles on its own.
 */
public class SelectionManager {

    public final RecyclerView.Adapter<?> adapter;
    /**
     * Holds Integer values, not indexes, so removals must pass an Integer for List.remove to match
     * by value.
     */
    public final List<Integer> selectedPositions = new ArrayList<>();
    public final SelectionPositionObserver positionObserver;
    public SelectionMode mode = SelectionMode.SINGLE;
    @Nullable
    public RecyclerView recyclerView;
    @Nullable
    public SelectionListener selectionListener;

    public SelectionManager(@NonNull RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        this.positionObserver = new SelectionPositionObserver(this);
    }

    /**
     * Changing the mode leaves the current selection as it is; a MULTIPLE selection is only
     * narrowed on the next select(position, true) in SINGLE mode.
     */
    public void setMode(@NonNull SelectionMode mode) {
        this.mode = mode;
    }

    public void attach(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Registering again without a detach in between throws IllegalStateException.
        adapter.registerAdapterDataObserver(positionObserver);
    }

    public void detach() {
        // Skips unregistering when not attached, since unregistering an observer that is not
        // registered throws.
        if (recyclerView == null) {
            return;
        }
        adapter.unregisterAdapterDataObserver(positionObserver);
        recyclerView = null;
    }

    public void bindHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SelectableHolder) {
            if (selectedPositions.contains(position)) {
                ((SelectableHolder) holder).onSelected();
            } else {
                ((SelectableHolder) holder).onUnselected();
            }
        }
    }

    public void select(int position, boolean selected) {
        // A call that would not change the state returns early, so the listener only hears real
        // changes.
        if (selected == selectedPositions.contains(position)) {
            return;
        }
        if (selected) {
            if (mode == SelectionMode.SINGLE) {
                // Iterates over a copy because the loop removes from selectedPositions. Example:
                // in SINGLE mode with {2}, select(5, true) unmarks holder 2, then adds 5 and marks
                // it, and fires the listener once.
                for (Integer old : new ArrayList<>(selectedPositions)) {
                    selectedPositions.remove(old);
                    updateHolder(old);
                }
            }
            selectedPositions.add(position);
        } else {
            // The cast picks remove(Object), because remove(int) would drop the element at that
            // index.
            selectedPositions.remove((Integer) position);
        }
        updateHolder(position);
        onSelectionChanged();
    }

    public void setSelected(int position, boolean selected) {
        select(position, selected);
    }

    public void clearSelection() {
        if (selectedPositions.isEmpty()) {
            return;
        }
        // Copied before clearing so the formerly selected holders can be rebound as unselected.
        List<Integer> old = new ArrayList<>(selectedPositions);
        selectedPositions.clear();
        for (Integer position : old) {
            updateHolder(position);
        }
        onSelectionChanged();
    }

    public void onSelectionChanged() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }

    private void updateHolder(int position) {
        // Before attach or after detach only the stored state changes; rows that are not laid out
        // are skipped and get their state when next bound.
        if (recyclerView == null) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            bindHolder(holder, position);
        }
    }

    public enum SelectionMode {
        SINGLE, MULTIPLE
    }

    public interface SelectableHolder {
        void onSelected();

        void onUnselected();
    }

    public interface SelectionListener {
        void onSelectionChanged();
    }
}
