/*
 * Scans the device's audio in one Rx chain. readAudio builds Music objects from the media store on
 * an io thread, NewMusicFinder is handed the scanned songs, and addToLocalMusic appends the result
 * to the local music list, still on the worker thread. The chain then switches to the main thread,
 * where ScanResultConsumer runs and onDone is called. An error skips both and goes to
 * Functions.ON_ERROR_MISSING.
 */
package app.music.dialog;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.data.MusicPlaylist;
import app.data.MusicRepository;

import com.pelvalix.mirroring.tvcast.store.Music;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The local-music scan: reads the device's audio from the media store, stores the new songs and
 * adds them to the local music list.
 */
public final class LocalMusicScanner {

    public static final class Controller {
        /** The songs the last scan added to the local music list. */
        public List<Music> musicList = Collections.emptyList();
        /**
         * Holds the latest scan's subscription and is overwritten by each scan call.
         */
        public Disposable disposable;

        /** Scans on a worker thread; onDone then runs on the main thread. */
        public void scan(ContentResolver resolver, Runnable onDone) {
            // The first doOnSuccess sits before observeOn, so the store write happens off the main
            // thread; ScanResultConsumer comes after it and runs on the main thread.
            disposable = Single.fromCallable(() -> readAudio(resolver))
                    .flatMap(this::findNew)
                    .doOnSuccess(Controller::addToLocalMusic)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(new ScanResultConsumer(this))
                    .subscribe(result -> onDone.run(), Functions.ON_ERROR_MISSING);
        }

        @SuppressWarnings("unchecked")
        Single<List<Music>> findNew(List<Music> musics) {
            // NewMusicFinder is given this controller and the full scanned list.
            return Single.create(new NewMusicFinder(this, musics));
        }

        /**
         * Takes the repository lock across get, edit and save, so no other repository edit lands
         * between reading the local list and saving it; the songs found are appended at the end.
         */
        static void addToLocalMusic(List<Music> found) {
            MusicRepository repository = MusicRepository.getInstance();
            synchronized (repository) {
                MusicPlaylist local = repository.getLocalPlaylist();
                local.getMusicList().addAll(found);
                repository.savePlaylist(local);
            }
        }

        static List<Music> readAudio(ContentResolver resolver) {
            Uri audio = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
                    MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.DATE_ADDED};
            List<Music> musics = new ArrayList<>();
            // try-with-resources closes the cursor. A null cursor from the query leaves the loop
            // at once and returns an empty list.
            try (Cursor cursor = resolver.query(audio, projection, null, null, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    Music music = new Music();
                    // The uri is the row's content URI with its id appended; for id 42, /42 is
                    // added to EXTERNAL_CONTENT_URI.
                    music.uri = ContentUris.withAppendedId(audio, cursor.getLong(0)).toString();
                    music.title = text(cursor, 1);
                    music.artist = text(cursor, 2);
                    music.album = text(cursor, 3);
                    // The cover is the picture inside the audio file.
                    music.iconUri = music.uri;
                    // Column indices follow the projection order: 0 id, 1 title, 2 artist, 3
                    // album, 4 duration, 5 date added.
                    music.duration = cursor.getInt(4);
                    // MediaStore DATE_ADDED is in seconds, so multiplying by 1000 gives
                    // milliseconds; 90 becomes 90000.
                    music.addTime = cursor.getLong(5) * 1000;
                    musics.add(music);
                }
            }
            return musics;
        }

        /**
         * A null column becomes an empty string, so this scan never leaves the text fields of a
         * Music null.
         */
        private static String text(Cursor cursor, int column) {
            String value = cursor.getString(column);
            return value == null ? "" : value;
        }
    }
}
