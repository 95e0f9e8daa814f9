/*
 * On confirm, turns the whole current history into a playlist and starts playback at the tapped
 * row.
 */
package app.history;

import android.content.DialogInterface;

import com.pelvalix.mirroring.tvcast.activity.history.HistoryActivity;
import com.pelvalix.mirroring.tvcast.store.HistoryEntity;
import com.pelvalix.mirroring.tvcast.store.Music;

import java.util.ArrayList;
import java.util.List;

import snow.player.lifecycle.PlayerViewModel;
import c.i.a.AppHelper;
import snow.player.playlist.Playlist;

public final class PlayAllListener implements DialogInterface.OnClickListener {

    public final HistoryActivity activity;
    public final int position;

    public PlayAllListener(HistoryActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HistoryActivity activity = this.activity;
        int position = this.position;
        // The adapter's items come from this same LiveData in the same order, so position picks
        // the tapped song.
        List<HistoryEntity> history = activity.viewModel.items.getValue();
        ArrayList<Music> musicList = new ArrayList<>(history.size());
        for (HistoryEntity entity : history) {
            musicList.add(entity.getMusic());
        }
        // The position is passed both when building the playlist and when setting it. For example,
        // tapping the third row starts playback at index 2.
        Playlist playlist = AppHelper.createPlaylist("", musicList, position);
        PlayerViewModel playerViewModel = activity.playerViewModel;
        // If the player client is not initialized yet, the confirm click does nothing.
        if (playerViewModel.initialized) {
            playerViewModel.playerClient.setPlaylist(playlist, position, true);
        }
    }

}
