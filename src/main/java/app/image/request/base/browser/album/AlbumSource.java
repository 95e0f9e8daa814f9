/*
 * Loads album names for a reactive Single. While holding the repository's lock, it makes sure the
 * repository is initialized and reads the distinct album values of all stored music. It then sorts
 * them with a text comparator outside the lock and emits the list unless the subscriber has
 * already disposed.
 */
package app.image.request.base.browser.album;

import app.data.MusicInfo;
import app.data.MusicRepository;

import com.pelvalix.mirroring.tvcast.store.Music;

import io.objectbox.query.PropertyQuery;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.objectbox.Property;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import sorting.text.TextComparator;

public final class AlbumSource implements SingleOnSubscribe {
    public static final AlbumSource INSTANCE = new AlbumSource();

    @Override
    public final void subscribe(SingleEmitter emitter) {
        MusicRepository repository = MusicRepository.getInstance();
        ArrayList albums;
        // Holding the repository's monitor keeps initialization and the query from overlapping
        // other code that is synchronized on the same instance.
        synchronized (repository) {
            repository.ensureInitialized();
            Query<Music> query = repository.musicBox.query().build();
            Property<Music> albumProperty = MusicInfo.album;
            PropertyQuery propertyQuery = new PropertyQuery(query, albumProperty);
            // Only distinct album names
            propertyQuery.distinct = true;
            List names = Arrays.asList(propertyQuery.findStrings());
            albums = new ArrayList<>(names);
        }
        Collections.sort(albums, new TextComparator());
        if (!emitter.isDisposed()) {
            emitter.onSuccess(albums);
        }
    }
}
