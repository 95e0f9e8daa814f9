package app.music.dialog;

import androidx.lifecycle.Observer;

import snow.player.PlayerClient;

/**
 * Moves the selection to player.playerState.playPosition whenever the current item data changes.
 * An empty playlist clears the selection instead, since there is no row to mark.
 */
public final class CurrentItemObserver implements Observer {

    public final PlaylistFragment owner;
    public final PlayerClient player;

    public CurrentItemObserver(PlaylistFragment owner, PlayerClient player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public final void onChanged(Object value) {
        PlaylistFragment.PlaylistAdapter adapter = owner.adapter;
        int position = player.playerState.playPosition;
        if (adapter.playlist.isEmpty()) {
            adapter.selectionManager.clearSelection();
        } else {
            adapter.selectionManager.setSelected(position, true);
        }
    }
}
