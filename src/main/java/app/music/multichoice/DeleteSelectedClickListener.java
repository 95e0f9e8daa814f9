/*
 * Handles confirmation of the delete dialog on the multi-choice screen. It drops the selected
 * songs from the shared selection state, starts a background removal from the stored playlist,
 * rebuilds the adapter list and clears the selection. The screen closes when no songs remain.
 */
package app.music.multichoice;

import android.content.DialogInterface;
import android.widget.Toast;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.activity.multichoice.MusicMultiChoiceActivity;
import com.pelvalix.mirroring.tvcast.store.Music;

import java.util.ArrayList;
import java.util.List;

public final class DeleteSelectedClickListener implements DialogInterface.OnClickListener {

    public final MusicMultiChoiceActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(2);
        // Read before the adapter list is replaced below, because getSelectedMusic indexes the
        // current list by position.
        List<Music> selectedMusic = activity.adapter.getSelectedMusic();
        activity.selectionState.musicList.removeAll(selectedMusic);

        // Remove the songs from the stored playlist in the background
        RemoveSongsFromPlaylistTask task = new RemoveSongsFromPlaylistTask(activity.selectionState.playlistName, selectedMusic);
        // Runs on the io scheduler without observing it, so its result and any error go unseen
        // here.
        io.reactivex.Single.create(task).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();

        MusicMultiChoiceAdapter adapter = activity.adapter;
        adapter.musicList = new ArrayList<>(activity.selectionState.musicList);
        adapter.notifyDataSetChanged();
        // Cleared after the list swap because the old positions no longer point at the same songs.
        activity.adapter.selectionManager.clearSelection();
        activity.updateToolbar();
        activity.refreshView();
        Toast.makeText(activity.getApplicationContext(), R.string.toast_removed, Toast.LENGTH_SHORT).show();
        if (activity.selectionState.musicList.size() < 1) {
            activity.finish();
        }
    }

    public DeleteSelectedClickListener(MusicMultiChoiceActivity musicMultiChoiceActivity) {
        this.activity = musicMultiChoiceActivity;
    }
}
