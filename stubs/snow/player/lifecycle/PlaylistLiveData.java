// Stand-in for the snow.player library (not served): a LiveData of a client's playlist that
// follows the playlist's changes while it has observers.
package snow.player.lifecycle;

import androidx.lifecycle.LiveData;

import snow.player.Player;
import snow.player.PlayerClient;
import snow.player.playlist.Playlist;

public class PlaylistLiveData extends LiveData<Playlist> implements Player.OnPlaylistChangeListener {
    private final PlayerClient playerClient;

    public PlaylistLiveData(PlayerClient playerClient, Playlist playlist) {
        super(playlist);
        this.playerClient = playerClient;
    }

    @Override
    protected void onActive() {
        if (!playerClient.playlistChangeListeners.contains(this)) {
            playerClient.playlistChangeListeners.add(this);
        }
    }

    @Override
    protected void onInactive() {
        playerClient.playlistChangeListeners.remove(this);
    }

    @Override
    public void onPlaylistChanged(Playlist playlist, int position) {
        if (playlist != getValue()) {
            setValue(playlist);
        }
    }
}
