/*
 * Queries the music store for each distinct artist value, sorts the names with TextComparator and
 * hands the list to the Single's subscriber.
 */
package app.ui.browser.artist;

import app.data.MusicInfo;
import app.data.MusicRepository;

import io.objectbox.query.PropertyQuery;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import sorting.text.TextComparator;

/**
 * Emits the distinct artist names, sorted.
 */
public final class ArtistSource implements SingleOnSubscribe<List<String>> {
    public static final ArtistSource INSTANCE = new ArtistSource();

    @Override
    public void subscribe(SingleEmitter<List<String>> emitter) {
        MusicRepository repository = MusicRepository.getInstance();
        List<String> artists;
        // Initialization and the query run under the repository's monitor, and sorting waits until
        // it is released, so the lock is held only for the store access.
        synchronized (repository) {
            repository.ensureInitialized();
            PropertyQuery propertyQuery = new PropertyQuery(repository.musicBox.query().build(), MusicInfo.artist);
            propertyQuery.distinct = true;
            artists = new ArrayList<>(Arrays.asList(propertyQuery.findStrings()));
        }
        Collections.sort(artists, new TextComparator());
        // A subscriber that has already disposed gets nothing.
        if (!emitter.isDisposed()) {
            emitter.onSuccess(artists);
        }
    }
}
