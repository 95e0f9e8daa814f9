package app.artist.songs;

import androidx.annotation.NonNull;

import app.data.MusicInfo;
import app.data.MusicPlaylist.SortOrder;
import app.data.MusicRepository;
import app.music.list.MusicListViewModel;

import com.pelvalix.mirroring.tvcast.store.Music;

import io.objectbox.query.QueryBuilder;

import java.util.Collections;
import java.util.List;

public class ArtistSongsViewModel extends MusicListViewModel {
    @Override
    @NonNull
    public SortOrder getSortOrder() {
        // This is fixed because setSortOrder ignores requests, so the order never changes.
        return SortOrder.BY_TITLE;
    }

    @Override
    @NonNull
    public List<Music> getCurrentList() {
        MusicRepository repository = MusicRepository.getInstance();
        // the artist name follows a 7-character prefix in the source id
        String artist = this.sourceId.substring(7);
        List list;
        // The query runs while holding the repository's lock, after ensureInitialized.
        synchronized (repository) {
            repository.ensureInitialized();
            QueryBuilder<Music> builder = repository.musicBox.query();
            builder.equal(MusicInfo.artist, artist);
            list = builder.build().find();
        }
        sorting.text.TextComparator collator = new sorting.text.TextComparator();
        // Sorted in memory by title, matching BY_TITLE above.
        Collections.sort(list, new MusicTitleComparator(collator));
        return list;
    }

    @Override
    public void setSortOrder(final @NonNull SortOrder sortOrder) {
    }

    @Override
    public void removeMusic(@NonNull Music music) {
    }
}
