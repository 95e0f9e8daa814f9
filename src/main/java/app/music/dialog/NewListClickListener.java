/*
 * Opens an InputDialog whose confirm callback checks the typed name. For a valid name it runs
 * AddSongsTask with just that name on an io thread and shows a toast on the main thread.
 * ConfirmInputClickListener closes the input dialog before calling the callback.
 */
package app.music.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.data.MusicRepository;

import com.pelvalix.mirroring.tvcast.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

/**
 * The "new music list" button of AddToMusicListDialog: asks for a name, then creates that list
 * with the dialog's song, or songs, in it. An empty or existing name is refused.
 */
public final class NewListClickListener implements View.OnClickListener {

    public final AddToMusicListDialog dialog;

    public NewListClickListener(AddToMusicListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext().getApplicationContext();
        InputDialog input = new InputDialog();
        input.title = context.getString(R.string.title_new_music_list);
        input.hint = context.getString(R.string.hint_music_list_name);
        input.initialText = "";
        input.confirmListener = text -> {
            // Null counts as empty, and surrounding spaces are trimmed: "  Road  " becomes "Road".
            String name = text == null ? "" : text.trim();
            // The name is checked here on the main thread and the list is created later on the io
            // thread. AddSongsTask checks again with isExist, so a list that appears between the
            // two steps is reused, not duplicated.
            if (name.isEmpty() || MusicRepository.getInstance().containsName(name)) {
                // On an invalid name, the input dialog is already closed and the add dialog stays
                // open.
                Toast.makeText(context, R.string.toast_invalid_name, Toast.LENGTH_SHORT).show();
                return;
            }
            Single.create(new AddSongsTask(Collections.singletonList(name), dialog.getSongs()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(done -> Toast.makeText(context, R.string.toast_added, Toast.LENGTH_SHORT).show());
            // Dismissed right away, without waiting for the task.
            dialog.dismiss();
        };
        // requireFragmentManager throws if the add dialog is no longer attached.
        input.show(dialog.requireFragmentManager(), "newMusicList");
    }
}
