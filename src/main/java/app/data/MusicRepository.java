/*
 * A lazily created singleton holding the ObjectBox store and the boxes for songs, lists and
 * history; every operation opens the store first through ensureInitialized. Most methods are
 * synchronized on the instance, and the static helpers take the same lock, so a caller can hold it
 * across several calls. Edits follow one path: getPlaylist wraps an entity, the caller edits the
 * working list, and savePlaylist writes it back. savePlaylist then posts a notice to the main
 * thread, chosen by list name. Creating, renaming and deleting a list also reload listNames.
 */
package app.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c.i.a.AppHelper;

import com.pelvalix.mirroring.tvcast.store.HistoryEntity;
import com.pelvalix.mirroring.tvcast.store.Music;
import com.pelvalix.mirroring.tvcast.store.MusicListEntity;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * The app-wide music store: songs, the named music lists (with the hidden "__local_music" and
 * "__favorite" lists) and the play history. Callers lock the instance around store work.
 */
public final class MusicRepository {

    public static final String LOCAL_MUSIC = "__local_music";
    public static final String FAVORITE = "__favorite";

    /**
     * Created on the first getInstance call and never reset.
     */
    private static MusicRepository instance;

    /**
     * Notices are posted through this handler, so they run on the main thread whatever thread
     * changed the store.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lists can be iterated while another thread adds or removes a listener.
     */
    public final Collection<MusicListListener> musicListListeners = new CopyOnWriteArrayList<>();
    public final Collection<FavoriteListener> favoriteListeners = new CopyOnWriteArrayList<>();
    /** The names of the user's music lists. */
    public final List<String> listNames = Collections.synchronizedList(new ArrayList<>());
    /**
     * Null until ensureInitialized runs; the three boxes below are set in the same call.
     */
    public BoxStore store;
    public Box<Music> musicBox;
    public Box<MusicListEntity> listBox;
    public Box<HistoryEntity> historyBox;
    /**
     * Receives onReload on the main thread after the local music list is saved; while it is null,
     * nobody is told.
     */
    @Nullable
    public OnReloadListener changeListener;
    @Nullable
    public Music currentMusic;

    /**
     * The class-level lock makes sure only one instance is created, even when several threads call
     * this first.
     */
    public static synchronized MusicRepository getInstance() {
        if (instance == null) {
            instance = new MusicRepository();
        }
        return instance;
    }

    public static void init(Context context) {
        MusicRepository repository = getInstance();
        synchronized (repository) {
            repository.ensureInitialized();
        }
    }

    /** Opens the store once. */
    public synchronized void ensureInitialized() {
        // Later calls return here, so every operation can call this without reopening the store.
        if (store != null) {
            return;
        }
        store = AppHelper.createDatabaseSchema().build();
        musicBox = store.boxFor(Music.class);
        listBox = store.boxFor(MusicListEntity.class);
        historyBox = store.boxFor(HistoryEntity.class);
        // No scheduler is set on the Single in loadListNames, so LoadListNamesTask runs on the
        // calling thread, still inside this lock.
        loadListNames();
    }

    private void loadListNames() {
        Single.create(new LoadListNamesTask(this)).subscribe();
    }

    /**
     * Static, and it takes the instance lock itself, so it can be called without holding it. It
     * returns true when at least one list has exactly this name. Counting matches avoids loading
     * any entity.
     */
    public static boolean isExist(String listName) {
        MusicRepository repository = getInstance();
        synchronized (repository) {
            repository.ensureInitialized();
            return repository.listBox.query().equal(MusicListEntityInfo.name, listName).build().count() > 0;
        }
    }

    public synchronized boolean containsName(String name) {
        return isExist(name);
    }

    @Nullable
    public synchronized MusicPlaylist getPlaylist(String name) {
        ensureInitialized();
        // findFirst gives null when no list has this name; if several lists share it, only the
        // first match is wrapped.
        MusicListEntity entity = listBox.query().equal(MusicListEntityInfo.name, name).build().findFirst();
        return entity == null ? null : new MusicPlaylist(entity);
    }

    @NonNull
    public synchronized MusicPlaylist createPlaylist(String name) {
        ensureInitialized();
        MusicListEntity entity = new MusicListEntity();
        entity.name = name;
        listBox.put(entity);
        loadListNames();
        // Posted, so listeners hear of the new list only after this method has returned and
        // released the lock.
        mainHandler.post(new ListenerDispatchTask(this, name));
        return new MusicPlaylist(entity);
    }

    /** Writes the playlist's songs back to its entity and stores it. */
    public synchronized void savePlaylist(MusicPlaylist playlist) {
        ensureInitialized();
        MusicListEntity entity = playlist.playlistInfo;
        // Clearing and then adding all songs replaces the stored songs with the working copy in
        // its current order, and size is kept equal to the song count.
        entity.musicElements.clear();
        entity.musicElements.addAll(playlist.getMusicList());
        entity.size = entity.musicElements.size();
        listBox.put(entity);
        notifyListChanged(entity.name);
    }

    /**
     * Favorites go to NotifyObserversTask, local music goes to changeListener, and any other name
     * goes to ListenerDispatchTask. Each notice is posted to the main thread.
     */
    private void notifyListChanged(String name) {
        if (FAVORITE.equals(name)) {
            mainHandler.post(new NotifyObserversTask(this));
        } else if (LOCAL_MUSIC.equals(name)) {
            mainHandler.post(() -> {
                // changeListener is read when the task runs, not when it is posted, so the
                // listener set at that moment is the one called.
                OnReloadListener listener = changeListener;
                if (listener != null) {
                    listener.onReload();
                }
            });
        } else {
            mainHandler.post(new ListenerDispatchTask(this, name));
        }
    }

    /** The user's music lists (not the local music and favorites lists). */
    @NonNull
    public synchronized List<MusicPlaylist> getMusicLists() {
        ensureInitialized();
        List<MusicPlaylist> lists = new ArrayList<>();
        // The two hidden lists are excluded by name; each remaining entity gets its own working
        // copy.
        for (MusicListEntity entity : listBox.query().notEqual(MusicListEntityInfo.name, LOCAL_MUSIC)
                .notEqual(MusicListEntityInfo.name, FAVORITE).build().find()) {
            lists.add(new MusicPlaylist(entity));
        }
        return lists;
    }

    /**
     * Nothing here checks that newName is free. Both the old and the new name are announced, so
     * views showing either one refresh.
     */
    public synchronized void renamePlaylist(MusicPlaylist playlist, String newName) {
        ensureInitialized();
        String oldName = playlist.playlistInfo.name;
        playlist.playlistInfo.name = newName;
        listBox.put(playlist.playlistInfo);
        loadListNames();
        mainHandler.post(new ListenerDispatchTask(this, oldName));
        mainHandler.post(new ListenerDispatchTask(this, newName));
    }

    public synchronized void deletePlaylist(MusicPlaylist playlist) {
        ensureInitialized();
        // Removes the list by its entity id. The detached entity still holds its name, which the
        // notice below uses.
        listBox.remove(playlist.playlistInfo);
        loadListNames();
        mainHandler.post(new ListenerDispatchTask(this, playlist.playlistInfo.name));
    }

    @NonNull
    public synchronized MusicPlaylist getLocalPlaylist() {
        MusicPlaylist playlist = getPlaylist(LOCAL_MUSIC);
        return playlist == null ? createPlaylist(LOCAL_MUSIC) : playlist;
    }

    @NonNull
    public synchronized MusicPlaylist getFavorites() {
        MusicPlaylist playlist = getPlaylist(FAVORITE);
        return playlist == null ? createPlaylist(FAVORITE) : playlist;
    }

    public synchronized boolean isFavorite(Music music) {
        return isFavorite(music.id);
    }

    public synchronized boolean isFavorite(long musicId) {
        // Each call loads favorites from the store and compares ids in a linear scan, not Music
        // equality.
        for (Music music : getFavorites().getMusicList()) {
            if (music.id == musicId) {
                return true;
            }
        }
        return false;
    }

    public synchronized void toggleFavorite(Music music) {
        if (isFavorite(music)) {
            removeFavorite(music);
        } else {
            MusicPlaylist favorites = getFavorites();
            // A newly favorited song goes to the front of the list, at index 0.
            favorites.getMusicList().add(0, music);
            savePlaylist(favorites);
        }
    }

    public synchronized void removeFavorite(Music music) {
        MusicPlaylist favorites = getFavorites();
        // Saves, and so notifies, only when something was removed; removing a song that is not a
        // favorite changes nothing.
        if (removeById(favorites.getMusicList(), music.id)) {
            savePlaylist(favorites);
        }
    }

    /**
     * Walks backwards so that remove(i) does not shift entries not yet checked. Every copy of the
     * id is removed: ids [5, 7, 5] with id 5 leave [7].
     */
    private static boolean removeById(List<Music> musics, long id) {
        boolean removed = false;
        for (int i = musics.size() - 1; i >= 0; i--) {
            if (musics.get(i).id == id) {
                musics.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    /** Deletes the song from the store, from every list and from the history. */
    public synchronized void delete(Music music) {
        ensureInitialized();
        // getAll includes the hidden local music and favorites lists. Each list that held the song
        // is saved, and each save posts its own notice. History rows for the id are removed next,
        // and the song itself last.
        for (MusicListEntity entity : listBox.getAll()) {
            MusicPlaylist playlist = new MusicPlaylist(entity);
            if (removeById(playlist.getMusicList(), music.id)) {
                savePlaylist(playlist);
            }
        }
        historyBox.query().equal(HistoryEntityInfo.MUSIC_ID_PROPERTY, music.id).build().remove();
        musicBox.remove(music.id);
    }

    /** Sorts the playlist on a worker thread; the callback then runs on the main thread. */
    public void updateSortOrder(MusicPlaylist playlist, MusicPlaylist.SortOrder sortOrder, Callback callback) {
        // Executors.callable runs SortTask and then yields the playlist as the value, and
        // subscribeOn moves that work to an io thread. This method is not synchronized.
        // CompletionPoster.post ignores both the value and the error and posts onComplete, so the
        // callback runs even when sorting fails.
        Single.fromCallable(Executors.callable(new SortTask(this, playlist, sortOrder), playlist))
                .subscribeOn(Schedulers.io())
                .subscribe(new CompletionPoster(this, callback)::post);
    }

    public synchronized void addListener(FavoriteListener listener) {
        // A listener already in the list is not added a second time.
        if (!favoriteListeners.contains(listener)) {
            favoriteListeners.add(listener);
        }
    }

    public synchronized void removeListener(FavoriteListener listener) {
        favoriteListeners.remove(listener);
    }

    public synchronized void setCurrentMusic(Music music) {
        currentMusic = music;
    }

    public interface Callback {
        void onComplete();
    }

    public interface MusicListListener {
        void onMusicListChanged(String name);
    }

    public interface FavoriteListener {
        void onDataChanged();
    }

    public interface OnReloadListener {
        void onReload();
    }
}
