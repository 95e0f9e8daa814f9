/*
 * Backs the favorites list with the playlist MusicRepository returns. getCurrentList loads it at
 * once and keeps it in currentList. A FavoriteDataListener registered in init reloads it on the io
 * scheduler after data changes. Sort changes go to the repository with a FavoriteChangeListener,
 * which shows the list from currentList again when done.
 */
package app.favorite.songs;

import androidx.annotation.NonNull;

import app.data.MusicPlaylist;
import app.data.MusicPlaylist.SortOrder;
import app.data.MusicRepository;
import app.music.list.MusicListViewModel;

import com.pelvalix.mirroring.tvcast.store.Music;

import java.util.List;

public class FavoriteSongsViewModel extends MusicListViewModel {
    public MusicRepository.FavoriteListener dataListener;
    public MusicPlaylist currentList;
    public io.reactivex.disposables.Disposable reloadDisposable;

    @Override
    @NonNull
    public SortOrder getSortOrder() {
        // Requires currentList to be set, by getCurrentList or a reload, before this is called.
        return this.currentList.playlistInfo.sortOrder;
    }

    @Override
    public void init(@NonNull String id) {
        super.init(id);
        // Registered once per view model. onCleared removes it, guarded by the initialized flag.
        if (this.dataListener != null) return;
        this.dataListener = new FavoriteDataListener(this);
        MusicRepository.getInstance().addListener(this.dataListener);
    }

    @Override
    @NonNull
    public List<Music> getCurrentList() {
        this.currentList = MusicRepository.getInstance().getFavorites();
        return this.currentList.getMusicList();
    }

    @Override
    public void setSortOrder(final @NonNull SortOrder sortOrder) {
        // Also needs currentList to be set; the callback refreshes the shown list once the
        // repository finishes.
        MusicRepository.getInstance().updateSortOrder(this.currentList, sortOrder, new FavoriteChangeListener(this));
    }

    @Override
    public void removeMusic(@NonNull Music music) {
        MusicRepository.getInstance().removeFavorite(music);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (!this.initialized)
            return;

        // Unregisters the listener that holds this view model, then disposes any pending reload so
        // its consumer does not update a cleared model.
        MusicRepository.getInstance().removeListener(this.dataListener);
        if (this.reloadDisposable != null && !this.reloadDisposable.isDisposed()) {
            this.reloadDisposable.dispose();
        }
    }
}
