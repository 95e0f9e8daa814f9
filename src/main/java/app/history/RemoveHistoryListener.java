/*
 * On confirm, drops one entry from the shown list at once and then deletes it from the store in
 * the background.
 */
package app.history;

import android.content.DialogInterface;

import com.pelvalix.mirroring.tvcast.activity.history.HistoryActivity;
import com.pelvalix.mirroring.tvcast.store.HistoryEntity;

import java.util.List;
import java.util.Objects;

public final class RemoveHistoryListener implements DialogInterface.OnClickListener {

    public final HistoryActivity activity;
    public final HistoryEntity entity;

    public RemoveHistoryListener(
            HistoryActivity activity,
            HistoryEntity entity
    ) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HistoryViewModel viewModel = activity.viewModel;
        // The same list object is edited in place and set again so that observers are notified.
        // remove finds the entry through HistoryEntity equality.
        List<HistoryEntity> history = viewModel.items.getValue();
        // Throws a NullPointerException if the view model holds no list.
        Objects.requireNonNull(history);
        history.remove(entity);
        viewModel.items.setValue(history);
        // Delete the entry from the store in the background
        io.reactivex.Single.create(new DeleteHistoryTask(entity)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
    }

}
