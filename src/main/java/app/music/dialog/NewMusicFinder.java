/*
 * Runs as the subscribe body of an RxJava Single that takes a list of Music objects and emits the
 * ones not yet in the local music list. A first pass looks up each item's stored id by uri and
 * writes it onto the object, with 0 when there is no match. Every item still without an id is then
 * put into the music box in one batch. A second pass keeps only items whose uri has no record
 * linked from the list named "__local_music", and that filtered list goes to onSuccess. Each box
 * access runs while synchronized on the shared MusicRepository instance.
 */
package app.music.dialog;

import com.pelvalix.mirroring.tvcast.store.Music;


import app.data.MusicInfo;
import app.data.MusicListEntityInfo;
import app.data.MusicRepository;

import io.objectbox.query.PropertyQuery;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class NewMusicFinder implements io.reactivex.SingleOnSubscribe
{
    public final LocalMusicScanner.Controller controller;
    /**
     * Input list, whose elements are changed in place: each gets its id set during subscribe.
     */
    public final List<Music> musics;

    public NewMusicFinder(LocalMusicScanner.Controller controller, List<Music> musics)
    {
        this.controller = controller;
        this.musics = musics;
    }

    // Stores the musics that have no id yet, then emits the ones missing from the local music list
    @Override
    public final void subscribe(io.reactivex.SingleEmitter emitter)
    {
        MusicRepository repository = MusicRepository.getInstance();
        MusicRepository lookupRepository = MusicRepository.getInstance();
        ArrayList<Music> unsaved = new ArrayList<>();
        for (Music music : musics)
        {
            String uri = music.getUri();
            long id;
            synchronized (lookupRepository)
            {
                // A null uri throws here, inside the first loop, so the call fails before the
                // batch put stores anything.
                Objects.requireNonNull(uri);
                QueryBuilder<Music> builder = lookupRepository.musicBox.query();
                builder.equal(MusicInfo.uri, uri);
                Query query = builder.build();
                PropertyQuery propertyQuery = new PropertyQuery(query, MusicInfo.id);
                // findLong returns null when no record has this uri, and that becomes id 0; for
                // example, an unseen uri gives 0 and the item goes into unsaved.
                Long found = (Long) query.callInReadTx(propertyQuery::findLong);
                id = found == null ? 0L : found;
            }
            music.id = id;
            // An id of 0 marks the object as new for ObjectBox, so the put below inserts it and
            // assigns an id rather than updating a record.
            if (id <= 0L)
            {
                unsaved.add(music);
            }
        }
        synchronized (repository)
        {
            repository.ensureInitialized();
            repository.musicBox.put(unsaved);
        }
        MusicRepository localRepository = MusicRepository.getInstance();
        ArrayList<Music> result = new ArrayList<>();
        for (Music music : musics)
        {
            String uri = music.getUri();
            boolean inLocalMusic;
            synchronized (localRepository)
            {
                Objects.requireNonNull(uri);
                QueryBuilder<Music> builder = localRepository.musicBox.query();
                builder.equal(MusicInfo.uri, uri);
                // The link condition keeps only Music records that a music list named
                // "__local_music" reaches through its musics relation.
                builder.link(MusicListEntityInfo.musics).equal(MusicListEntityInfo.name, "__local_music");
                // Any count above zero means the uri is already in the local list, so the item is
                // left out of the result.
                inLocalMusic = builder.build().count() > 0L;
            }
            if (!inLocalMusic)
            {
                result.add(music);
            }
        }
        emitter.onSuccess(result);
    }
}
