/*
 * Shifts the stored selected positions of a SelectionManager whenever the observed adapter
 * inserts, moves or removes items, so each selection keeps pointing at the same item. Each
 * callback edits selection.selectedPositions in place, and only removal then calls
 * onSelectionChanged.
 */
package app.selection;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Keeps the selected positions of a {@link SelectionManager} in step with adapter changes.
 */
public class SelectionPositionObserver extends RecyclerView.AdapterDataObserver {
    public final SelectionManager selection;

    public SelectionPositionObserver(SelectionManager selection) {
        this.selection = selection;
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        // Every selected position at or after the insertion point moves down by itemCount; for
        // example, inserting 2 items at 3 turns 3 into 5 and leaves 2 unchanged.
        for (int i = 0; i < selection.selectedPositions.size(); i += 1) {
            Integer restoredSelectedPosition = selection.selectedPositions.get(i);
            if (restoredSelectedPosition >= positionStart) {
                selection.selectedPositions.set(i, restoredSelectedPosition + itemCount);
            }
        }
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // Example: selection {5}, moving 1 item from 5 to 2, becomes {2}, and moving it from 2
        // to 5 gives {5} again. If both positions are selected, the set already matches.
        for (int i = 0; i < itemCount; i += 1) {
            final int from = fromPosition + i;
            final int to = toPosition + i;
            // Only one of the two positions is selected: swap it over.
            if (!selection.selectedPositions.contains(from) || !selection.selectedPositions.contains(to)) {
                if (selection.selectedPositions.contains(from)) {
                    // The Integer cast makes remove drop the value from rather than the entry at
                    // index from.
                    selection.selectedPositions.remove((Integer) (from));
                    selection.selectedPositions.add(to);
                } else if (selection.selectedPositions.contains(to)) {
                    selection.selectedPositions.remove((Integer) (to));
                    selection.selectedPositions.add(from);
                }
            }
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        final int positionEnd = positionStart + itemCount;
        // Loops over a copy because the body removes and adds entries in the live collection.
        // Example: removing 2 items at 4 gives an end of 6, so 5 is dropped, 7 becomes 5 and 3 is
        // kept.
        for (Integer restoredSelectedPosition : new ArrayList<Integer>(selection.selectedPositions)) {
            if (restoredSelectedPosition >= positionStart && restoredSelectedPosition < positionEnd) {
                selection.selectedPositions.remove(restoredSelectedPosition);
            } else if (restoredSelectedPosition >= positionEnd) {
                selection.selectedPositions.remove(restoredSelectedPosition);
                selection.selectedPositions.add(restoredSelectedPosition - itemCount);
            }
        }
        selection.onSelectionChanged();
    }
}
