/*
 * Handles the confirm click of the clear-history dialog. It empties the shown list at once through
 * the view model, then wipes the stored history on an io-scheduler thread without waiting for or
 * checking the result.
 */
package app.history;

import android.content.DialogInterface;

import com.pelvalix.mirroring.tvcast.activity.history.HistoryActivity;

import java.util.Collections;

public final class ClearHistoryListener implements DialogInterface.OnClickListener {

    public final HistoryActivity activity;

    public ClearHistoryListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.viewModel.items.setValue(Collections.emptyList());
        io.reactivex.Single.create(ClearHistoryTask.instance).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
    }

}
