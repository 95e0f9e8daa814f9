/*
 * Reacts to playlist LiveData updates for PlaylistFragment. It sets the title to the playlist
 * string followed by the count in parentheses, so five items add "(5)". It then brings the adapter
 * up to date and moves the selection to the player's current play position.
 */
package app.music.dialog;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import com.pelvalix.mirroring.tvcast.R;

import snow.player.PlayerClient;
import snow.player.playlist.Playlist;

public final class PlaylistChangeObserver implements Observer {

    public final PlaylistFragment owner;
    public final PlayerClient player;

    public PlaylistChangeObserver(PlaylistFragment owner, PlayerClient player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public final void onChanged(Object value) {
        // The observer is raw, so the value is cast and must be a Playlist.
        Playlist playlist = (Playlist) value;

        CharSequence text = owner.getText(R.string.playlist) + "(" + playlist.size() + ")";
        owner.titleView.setText(text);

        PlaylistFragment.PlaylistAdapter adapter = owner.adapter;
        int position = player.playerState.playPosition;
        // An empty new list replaces the old one and clears the selection. An empty old list has
        // nothing to diff against, so it is fully refreshed. Only when both lists are non-empty is
        // a DiffUtil diff computed between the adapter's old list and the new one.
        if (playlist.isEmpty()) {
            adapter.playlist = playlist;
            adapter.notifyDataSetChanged();
            adapter.selectionManager.clearSelection();
        } else if (adapter.playlist.isEmpty()) {
            adapter.playlist = playlist;
            adapter.notifyDataSetChanged();
            adapter.selectionManager.setSelected(position, true);
        } else {
            // The diff reads adapter.playlist as the old list, so the field is only replaced after
            // the diff has been computed.
            DiffUtil.calculateDiff(new PlaylistFragment.PlaylistAdapter.DiffCallback(adapter.playlist, playlist))
                    .dispatchUpdatesTo(adapter);
            adapter.playlist = playlist;
            adapter.selectionManager.setSelected(position, true);
        }
    }
}
