/*
 * Compares the adapter's current items with an incoming list for DiffUtil and treats two entries
 * as the same when their Music objects are equal. It reads adapter.items live, so the diff must be
 * worked out before that field is replaced, as HistoryObserver does.
 */
package app.history;

import androidx.recyclerview.widget.DiffUtil;

import com.pelvalix.mirroring.tvcast.store.HistoryEntity;

import java.util.List;

public class HistoryDiffCallback extends DiffUtil.Callback {

    public final HistoryAdapter adapter;
    public final List newList;

    public HistoryDiffCallback(HistoryAdapter adapter, List newList) {
        this.adapter = adapter;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return adapter.items.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        HistoryEntity oldEntity = adapter.items.get(oldItemPosition);
        HistoryEntity newEntity = (HistoryEntity) newList.get(newItemPosition);

        // Identity rests on Music.equals, not on the history record's own id.
        return oldEntity.getMusic().equals(newEntity.getMusic());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return areItemsTheSame(oldItemPosition, newItemPosition);
    }

}
