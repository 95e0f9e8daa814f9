/*
 * Lists the songs of one album, queried from the repository's music box by album name and sorted
 * by title; the sort order cannot be changed.
 */
package app.musiclist.options;

import androidx.annotation.NonNull;

import app.data.MusicInfo;
import app.data.MusicPlaylist;
import app.data.MusicRepository;
import app.music.list.MusicListViewModel;

import com.pelvalix.mirroring.tvcast.store.Music;

import io.objectbox.query.QueryBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class AlbumMusicViewModel extends MusicListViewModel {
    @Override
    public void removeMusic(@NonNull Music music) {
    }

    @Override
    public void setSortOrder(@NonNull MusicPlaylist.SortOrder sortOrder) {
    }

    @NonNull
    @Override
    public List<Music> getCurrentList() {
        MusicRepository repository = MusicRepository.getInstance();
        // The first six characters of sourceId are dropped and the rest is the album name, so
        // sourceId must be at least six characters long or this throws.
        String album = sourceId.substring(6);
        // Load musics of the album sorted by title.
        List<Music> musics;
        // Initialization and the query run under the repository lock, and sorting happens after
        // the lock is released.
        synchronized (repository) {
            Objects.requireNonNull(album);
            repository.ensureInitialized();
            QueryBuilder<Music> builder = repository.musicBox.query();
            builder.equal(MusicInfo.album, album);
            musics = builder.build().find();
        }
        sorting.text.TextComparator collator = new sorting.text.TextComparator();
        Collections.sort(musics, new MusicTitleComparator(collator));
        return musics;
    }

    @NonNull
    @Override
    public MusicPlaylist.SortOrder getSortOrder() {
        // Always BY_TITLE, which matches the sort in getCurrentList; setSortOrder leaves it
        // unchanged.
        return MusicPlaylist.SortOrder.BY_TITLE;
    }
}
