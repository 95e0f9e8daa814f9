/*
 * Runs when the playlist has finished loading. It builds a PlaylistAdapter for the playlist at the
 * player's play position, turns its animation off, wires PlaylistItemClickHandler, swaps the
 * adapter into the RecyclerView and scrolls to the play position. It then wraps the player and
 * playlist in a PlaylistLiveData and observes it with PlaylistChangeObserver, and observes the
 * playing item with CurrentItemObserver, both tied to the owner's lifecycle.
 */
package app.music.dialog;

import java.util.Objects;

import snow.player.PlayerClient;
import snow.player.playlist.Playlist;

public final class PlaylistLoadedListener implements snow.player.playlist.OnPlaylistLoadedListener {

    public final PlaylistFragment owner;
    public final PlayerClient player;

    public PlaylistLoadedListener(PlaylistFragment owner, PlayerClient player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public final void onFinished(Playlist playlist) {
        Objects.requireNonNull(owner);
        // Builds a new adapter for the loaded playlist, starting from position
        // player.playerState.playPosition.
        owner.adapter = new PlaylistFragment.PlaylistAdapter(playlist, player.playerState.playPosition);
        owner.adapter.animate = false;
        if (owner.adapter.playlist.isEmpty()) {
            owner.adapter.notifyItemChanged(0);
        }

        PlaylistFragment.PlaylistAdapter adapter = owner.adapter;
        adapter.clickBinder.clickCallback = new PlaylistItemClickHandler(owner, player);
        // Passing true removes and recycles the views of the previous adapter instead of reusing
        // them for the new one.
        owner.recyclerView.swapAdapter(adapter, true);
        owner.recyclerView.scrollToPosition(player.playerState.playPosition);

        // The observers are registered only after owner.adapter is set, because both of them read
        // it.
        owner.playlistData = new snow.player.lifecycle.PlaylistLiveData(player, playlist);
        owner.playlistData.observe(owner, new PlaylistChangeObserver(owner, player));
        owner.viewModel.getPlayingMusicItem().observe(owner, new CurrentItemObserver(owner, player));
    }
}
