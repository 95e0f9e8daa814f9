/*
 * Turns the adapter's insert, move and remove notices into position shifts for the bound view
 * holders. For each position whose item moved, it looks up the holder through the notifier's
 * recycler view and calls onPositionShifted with the old and new positions on holders that
 * implement PositionShiftListener. Any other position, including one with no bound holder (a null
 * holder fails the instanceof test), is rebound through notifyItemChanged instead.
 */
package app.selection;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes item position shifts reported by the adapter on to the affected view holders.
 */
public class PositionShiftObserver extends RecyclerView.AdapterDataObserver {

    /**
     * PositionShiftNotifier to be managed for adapter data changes.
     */
    public final PositionShiftNotifier notifier;

    public PositionShiftObserver(PositionShiftNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onItemRangeInserted(int startPosition, int itemCount) {
        // This visits every position from startPosition up to the current item count and reports
        // each as pos to pos + itemCount. Example: inserting 2 items at 3, with 10 items now,
        // visits 3 to 9, and 3 is reported as 5.
        for (int pos = startPosition; pos < notifier.adapter.getItemCount(); pos += 1) {
            RecyclerView.ViewHolder vh = notifier.recyclerView.findViewHolderForAdapterPosition(pos);
            if (!(vh instanceof PositionShiftNotifier.PositionShiftListener)) {
                // The holder can't take the shift itself, so rebind it.
                notifier.adapter.notifyItemChanged(pos);
                continue;
            }
            ((PositionShiftNotifier.PositionShiftListener) vh).onPositionShifted(pos, pos + itemCount);
        }
    }

    /**
     * Equal from and to positions match neither branch, so nothing is reported.
     */
    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        if (fromPosition > toPosition) {
            // Moving toward the front pushes the items between toPosition and fromPosition back by
            // itemCount. Example: moving 2 items from 5 to 2 reports 2, 3 and 4 as 4, 5 and 6.
            for (int pos = toPosition; pos < fromPosition; pos += 1) {
                RecyclerView.ViewHolder vh = notifier.recyclerView.findViewHolderForAdapterPosition(pos);
                if (!(vh instanceof PositionShiftNotifier.PositionShiftListener)) {
                    notifier.adapter.notifyItemChanged(pos);
                    continue;
                }
                ((PositionShiftNotifier.PositionShiftListener) vh).onPositionShifted(pos, pos + itemCount);
            }
            // The moved block itself goes back by the gap. In the same example the distance is 3,
            // so 5 and 6 become 2 and 3.
            int distance = fromPosition - toPosition;
            for (int pos = fromPosition; pos < fromPosition + itemCount; pos += 1) {
                RecyclerView.ViewHolder vh = notifier.recyclerView.findViewHolderForAdapterPosition(pos);
                if (!(vh instanceof PositionShiftNotifier.PositionShiftListener)) {
                    notifier.adapter.notifyItemChanged(pos);
                    continue;
                }
                ((PositionShiftNotifier.PositionShiftListener) vh).onPositionShifted(pos, pos - distance);
            }
        } else if (fromPosition < toPosition) {
            // Moving toward the end pulls the items after the block forward by itemCount. Example:
            // moving 2 items from 2 to 5 visits 4 to 6 and reports them as 2 to 4.
            for (int pos = fromPosition + itemCount; pos < toPosition + itemCount; pos += 1) {
                RecyclerView.ViewHolder vh = notifier.recyclerView.findViewHolderForAdapterPosition(pos);
                if (!(vh instanceof PositionShiftNotifier.PositionShiftListener)) {
                    notifier.adapter.notifyItemChanged(pos);
                    continue;
                }
                ((PositionShiftNotifier.PositionShiftListener) vh).onPositionShifted(pos, pos - itemCount);
            }
            // In that example the distance is 3, so the moved items 2 and 3 become 5 and 6.
            int distance = toPosition - fromPosition;
            for (int pos = fromPosition; pos < fromPosition + itemCount; pos += 1) {
                RecyclerView.ViewHolder vh = notifier.recyclerView.findViewHolderForAdapterPosition(pos);
                if (!(vh instanceof PositionShiftNotifier.PositionShiftListener)) {
                    notifier.adapter.notifyItemChanged(pos);
                    continue;
                }
                ((PositionShiftNotifier.PositionShiftListener) vh).onPositionShifted(pos, pos + distance);
            }
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        // Only positions after the removed range are visited. Example: removing 2 items at 4
        // reports holders from 6 onward as pos to pos - 2. getItemCount reflects the adapter's
        // current data, so the old positions run to getItemCount() + itemCount.
        for (int pos = positionStart + itemCount; pos < notifier.adapter.getItemCount() + itemCount; pos += 1) {
            RecyclerView.ViewHolder vh = notifier.recyclerView.findViewHolderForAdapterPosition(pos);
            if (!(vh instanceof PositionShiftNotifier.PositionShiftListener)) {
                notifier.adapter.notifyItemChanged(pos);
                continue;
            }
            ((PositionShiftNotifier.PositionShiftListener) vh).onPositionShifted(pos, pos - itemCount);
        }
    }

}
