/*
 * Handles the confirm button of a remove dialog: it rebuilds the player's playlist without the row
 * at position and gives it back to the player with the playing index adjusted, so the song that
 * was playing keeps playing.
 */
package app.music.dialog;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import snow.player.PlayerClient;
import snow.player.audio.MusicItem;
import snow.player.playlist.Playlist;

/**
 * Removes the confirmed row from the player's playlist, keeping the playing song where it was.
 */
public final class RemoveItemListener implements DialogInterface.OnClickListener {

    public final PlaylistFragment owner;
    public final int position;

    public RemoveItemListener(PlaylistFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Playlist playlist = owner.playlistData.getValue();
        PlayerClient player = owner.viewModel.getPlayerClient();
        // Edits a copy, so the Playlist read from the fragment's LiveData is not changed.
        List<MusicItem> items = new ArrayList<>(playlist.musicItems);
        items.remove(position);
        int playing = player.playerState.playPosition;
        // Removing a row above the playing one shifts the index down: with song 5 playing,
        // removing row 2 gives 4. Removing the playing row keeps the index, which then names the
        // following song.
        if (position < playing) {
            playing--;
        }
        // The start index is kept in range: with 3 rows left and an index of 3 it becomes 2, and
        // an empty list gives 0. Passing isPlaying() keeps play or pause as it was.
        player.setPlaylist(new Playlist(playlist.name, items, playing, true, null),
                Math.max(0, Math.min(playing, items.size() - 1)), player.isPlaying());
    }
}
