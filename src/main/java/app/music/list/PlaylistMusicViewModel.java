/*
 * Supplies a playlist's music from the MusicRepository singleton. The name "__local_music" selects
 * the local playlist, and in that case a change listener is set on the repository; any other name
 * is looked up as a named playlist. When no playlist is found, the list is empty, the sort order
 * is BY_ADD_TIME, and sorting or removal does nothing.
 */
package app.music.list;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.MusicPlaylist;
import app.data.MusicRepository;

import com.pelvalix.mirroring.tvcast.store.Music;

import java.util.Collections;
import java.util.List;

public class PlaylistMusicViewModel extends MusicListViewModel {

    @Nullable
    public MusicPlaylist musicSource;

    @Override
    public void init(@NonNull String listName) {
        super.init(listName);
        // The repository holds a single listener field, so this replaces any listener set before.
        if (listName.equals("__local_music")) {
            MusicRepository.getInstance()
                    .changeListener = new LocalMusicChangeListener(this);
        }
    }

    @NonNull
    @Override
    public List<Music> getCurrentList() {
        // musicSource is refreshed on every call, and for the local list the listener is swapped
        // to a reload listener.
        if (sourceId.equals("__local_music")) {
            musicSource = MusicRepository.getInstance()
                    .getLocalPlaylist();
            MusicRepository.getInstance()
                    .changeListener = new LocalMusicReloadListener(this);
        } else {
            musicSource = MusicRepository.getInstance()
                    .getPlaylist(sourceId);
        }

        return musicSource == null
                ? Collections.emptyList()
                : musicSource.getMusicList();
    }

    @Override
    @NonNull
    public MusicPlaylist.SortOrder getSortOrder() {
        return musicSource == null
                ? MusicPlaylist.SortOrder.BY_ADD_TIME
                : musicSource.playlistInfo.sortOrder;
    }

    @Override
    public void setSortOrder(@NonNull MusicPlaylist.SortOrder sortOrder) {
        if (musicSource == null) return;
        MusicRepository.getInstance()
                .updateSortOrder(musicSource, sortOrder, new PlaylistRefreshCallback(this));
    }

    @Override
    public void removeMusic(@NonNull Music music) {
        if (musicSource == null) return;
        // The song is removed in memory and the visible list is updated at once, before the save
        // runs on an IO thread.
        musicSource.getMusicList()
                .remove(music);
        updateList(musicSource.getMusicList());

        io.reactivex.Single.create(new SavePlaylistTask(this)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Clearing the field drops the repository's reference to a listener built with this view
        // model.
        if (sourceId.equals("__local_music")) {
            MusicRepository.getInstance()
                    .changeListener = null;
        }
    }
}
