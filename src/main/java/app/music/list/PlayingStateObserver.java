/*
 * Moves the adapter's selection to the playing song whenever the play position changes, or clears
 * it when nothing plays or another list is playing.
 */
package app.music.list;

import androidx.lifecycle.Observer;

import c.i.a.AppHelper;

import com.pelvalix.mirroring.tvcast.store.Music;

import java.util.List;
import java.util.Objects;

import snow.player.audio.MusicItem;

/**
 * 当前播放状态监听器
 */
public final class PlayingStateObserver implements Observer<Integer> {

    public final BaseFragment owner;

    public PlayingStateObserver(final BaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Integer playPosition) {
        // Without an adapter there is nothing to update.
        if (owner.adapter != null) {
            MusicItem playingMusicItem = owner.playerViewModel.getPlayerClient().playerState.musicItem;
            if (playingMusicItem != null && owner.isPlayingCurrentList()) {
                // In sync, the player's position is used as the adapter position; otherwise the
                // song is looked up by value, so if it is the third row the index is 2, and -1 if
                // it is absent.
                if (owner.isPlaylistSynced()) {
                    owner.adapter.setSelectedPosition(playPosition);
                } else {
                    MusicListViewModel viewModel = owner.viewModel;
                    Music music = AppHelper.toMusicEntity(playingMusicItem);
                    List<Music> value = viewModel.musicList.getValue();
                    Objects.requireNonNull(value);
                    int index = value.indexOf(music);
                    owner.adapter.setSelectedPosition(index);
                }
            } else {
                owner.adapter.selectionManager.clearSelection();
            }
        }
    }

}
