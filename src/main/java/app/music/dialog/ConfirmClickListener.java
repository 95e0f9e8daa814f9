/*
 * Turns the adapter's checked rows into list names and runs AddSongsTask on an io thread. When the
 * task finishes, a toast shows on the main thread. The dialog closes at once and does not wait for
 * the task.
 */
package app.music.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.pelvalix.mirroring.tvcast.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The OK button of AddToMusicListDialog: adds the song, or songs, to every checked list, then
 * closes the dialog.
 */
public final class ConfirmClickListener implements View.OnClickListener {

    public final AddToMusicListDialog dialog;
    public final AddToMusicListDialog.MusicListAdapter adapter;

    public ConfirmClickListener(AddToMusicListDialog dialog, AddToMusicListDialog.MusicListAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        List<String> names = new ArrayList<>();
        // Each selected position indexes musicNames, so the names come out in the selection set's
        // iteration order.
        for (Integer position : adapter.selectionHelper.selectedPositions) {
            names.add(adapter.musicNames.get(position));
        }
        // With no list checked, nothing is written and no toast is shown.
        if (names.isEmpty()) {
            dialog.dismiss();
            return;
        }
        // Uses the application context because the toast may appear after the dialog and its view
        // are gone.
        Context context = v.getContext().getApplicationContext();
        // Only a success consumer is passed, so the toast shows only when the task succeeds.
        Single.create(new AddSongsTask(names, dialog.getSongs()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> Toast.makeText(context, R.string.toast_added, Toast.LENGTH_SHORT).show());
        dialog.dismiss();
    }
}
