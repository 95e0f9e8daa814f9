/*
 * Handles the bottom menu for one music list. Index 0 opens an InputDialog whose confirm handler
 * checks the name, then renames the list on the io scheduler. Index 1 deletes the list on the io
 * scheduler at once, with no confirmation. Any other index only dismisses the menu.
 */
package app.musiclist.browser;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import app.data.MusicPlaylist;
import app.data.MusicRepository;
import app.music.dialog.BottomMenuDialog;
import app.music.dialog.InputDialog;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.activity.browser.musiclist.MusicListBrowserActivity;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * The option menu of one music list: 0 renames it (through an InputDialog), 1 deletes it.
 */
public final class MusicListMenuListener implements BottomMenuDialog.OnMenuItemClickListener {

    public final MusicListBrowserActivity activity;
    public final int position;
    public final MusicPlaylist playlist;

    public MusicListMenuListener(MusicListBrowserActivity activity, int position, MusicPlaylist playlist) {
        this.activity = activity;
        this.position = position;
        this.playlist = playlist;
    }

    @Override
    public void onItemSelected(AppCompatDialog dialog, int index) {
        // The menu is closed first for every index.
        dialog.dismiss();
        if (index == 0) {
            InputDialog input = new InputDialog();
            input.title = activity.getString(R.string.title_rename_music_list);
            input.hint = activity.getString(R.string.hint_music_list_name);
            // Starts from the current name, so the user edits it instead of typing it again.
            input.initialText = playlist.playlistInfo.name;
            input.confirmListener = text -> {
                // A null entry becomes an empty name and spaces at the ends are removed: "  Road
                // " becomes "Road".
                String name = text == null ? "" : text.trim();
                // An invalid name only shows a toast, and the rename is not done.
                if (!activity.viewModel.isValidName(name)) {
                    Toast.makeText(activity, R.string.toast_invalid_name, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The repository write runs off the main thread, with no result or error handling.
                Completable.fromAction(() -> MusicRepository.getInstance().renamePlaylist(playlist, name))
                        .subscribeOn(Schedulers.io()).subscribe();
            };
            input.show(activity.getSupportFragmentManager(), "renameMusicList");
        } else if (index == 1) {
            // Deletes through the repository on the io scheduler, with no result or error
            // handling.
            Completable.fromAction(() -> MusicRepository.getInstance().deletePlaylist(playlist))
                    .subscribeOn(Schedulers.io()).subscribe();
        }
    }
}
