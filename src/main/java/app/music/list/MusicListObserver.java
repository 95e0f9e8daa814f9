/*
 * Applies each new music list to the owning fragment's adapter, then moves the selection to the
 * playing song. A change is applied as DiffUtil item updates unless skipNextUpdate was set or
 * either list is empty, in which case the adapter data is replaced and fully redrawn.
 */
package app.music.list;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import c.i.a.AppHelper;

import com.pelvalix.mirroring.tvcast.store.Music;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import snow.player.audio.MusicItem;

public final class MusicListObserver implements Observer<List<Music>> {

    public final BaseFragment owner;

    public MusicListObserver(final BaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(List<Music> musicList) {
        MusicListAdapter adapter = owner.adapter;
        if (adapter != null) {
            MusicListViewModel viewModel = owner.viewModel;
            boolean skipDiff = viewModel.skipNextUpdate;
            // The flag is cleared on every change, so it affects only one update.
            viewModel.skipNextUpdate = false;
            Objects.requireNonNull(musicList);
            // Example: going from 10 items to 0 skips the diff because the new list is empty, and
            // calls notifyDataSetChanged instead.
            if (!skipDiff && !adapter.musicList.isEmpty() && !musicList.isEmpty()) {
                ArrayList<Music> newList = new ArrayList<>(musicList);
                DiffUtil.calculateDiff(new MusicListAdapter.MusicDiffCallback(adapter.musicList, newList)).dispatchUpdatesTo(adapter);
                adapter.musicList = newList;
            } else {
                adapter.musicList = new ArrayList<>(musicList);
                adapter.notifyDataSetChanged();
            }

            MusicItem playingMusicItem = owner.playerViewModel.getPlayerClient().playerState.musicItem;
            if (playingMusicItem != null && owner.isPlayingCurrentList()) {
                MusicListViewModel currentViewModel = owner.viewModel;
                Music music = AppHelper.toMusicEntity(playingMusicItem);
                List<Music> value = currentViewModel.musicList.getValue();
                Objects.requireNonNull(value);
                // indexOf gives -1 when the playing song is not in this list, and that value is
                // passed on unchanged.
                int index = value.indexOf(music);
                owner.adapter.setSelectedPosition(index);
            } else {
                owner.adapter.selectionManager.clearSelection();
            }
        }
    }

}
