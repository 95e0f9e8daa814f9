/*
 * Handles taps in a music list. A row tap either passes the position to the player client's
 * playPause or loads this list into the player, and a tap on the option button opens that row's
 * menu.
 */
package app.music.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.selection.ClickBinder;
import c.i.a.AppHelper;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.store.Music;

import snow.player.lifecycle.PlayerViewModel;

import snow.player.playlist.Playlist;

/**
 * 音乐列表项目组件点击监听器
 */
public final class ItemClickCallback implements ClickBinder.ClickCallback {

    public final BaseFragment owner;

    public ItemClickCallback(final BaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, int viewType, View view, RecyclerView.ViewHolder holder) {
        if (viewType == R.id.musicListItem) {
            // The position goes to playPause only when this list is the one playing and either the
            // player's playlist is in sync or the tapped music equals the current item; for
            // example, in an out-of-sync list a tap on another song falls to the else branch and
            // replaces the player's playlist.
            if (owner.isPlayingCurrentList()
                    && (owner.isPlaylistSynced()
                    || AppHelper.toMusicItem((Music) owner.getMusicList().get(position)).equals(owner.playerViewModel.getPlayerClient().playerState.musicItem))) {
                owner.playerViewModel.getPlayerClient().playPause(position);
            } else {
                PlayerViewModel playerViewModel = owner.playerViewModel;
                // The new playlist is built from the whole list, starting at the tapped position.
                Playlist playlist = AppHelper.createPlaylist(owner.viewModel.sourceId, owner.getMusicList(), position);
                // The playlist is set only while playerViewModel.initialized is true; otherwise the
                // tap has no effect.
                if (playerViewModel.initialized) {
                    playerViewModel.playerClient.setPlaylist(playlist, position, true);
                }
            }
        } else if (viewType == R.id.btnOptionMenu) {
            owner.showItemOptionMenu((Music) owner.getMusicList().get(position));
        }
    }

}
