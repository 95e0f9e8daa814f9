/*
 * Pushes each new history list from the view model into the activity's adapter.
 */
package app.history;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import com.pelvalix.mirroring.tvcast.activity.history.HistoryActivity;
import com.pelvalix.mirroring.tvcast.store.HistoryEntity;

import java.util.ArrayList;
import java.util.List;

public final class HistoryObserver implements Observer {

    public final HistoryActivity activity;

    public HistoryObserver(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        List<HistoryEntity> history = (List<HistoryEntity>) value;
        HistoryAdapter adapter = activity.adapter;
        // When both the old and the new list have rows, DiffUtil animates the change against the
        // old items before they are swapped out. If either side is empty, the placeholder row
        // appears or vanishes, so a full refresh is used instead.
        if (!adapter.items.isEmpty() && !history.isEmpty()) {
            DiffUtil.calculateDiff(new HistoryDiffCallback(adapter, history)).dispatchUpdatesTo(adapter);
            adapter.items = new ArrayList<>(history);
        } else {
            adapter.items = new ArrayList<>(history);
            adapter.notifyDataSetChanged();
        }
    }

}
