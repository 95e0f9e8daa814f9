/*
 * Holds the music list browser's state. The playlists load once on an I/O thread when the view
 * model is created and are published on the main thread through the musicLists LiveData. The
 * constructor also registers a change listener with the shared MusicRepository, and onCleared
 * removes it and disposes pending work, so the two calls bracket the view model's life.
 */
package app.musiclist.browser;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.data.MusicPlaylist;
import app.data.MusicRepository;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class MusicListBrowserViewModel extends ViewModel {
    /**
     * Starts as an empty list, so observers see a value before the load finishes.
     */
    public final MutableLiveData<List<MusicPlaylist>> musicLists
        = new MutableLiveData<>(Collections.emptyList());
    public MusicRepository.MusicListListener musicListListener;
    /**
     * Orders playlists by name with a TextComparator created once for each view model.
     */
    public final Comparator<MusicPlaylist> nameComparator = new Comparator<MusicPlaylist>() {
        private sorting.text.TextComparator collator;

        {
            collator = new sorting.text.TextComparator();
        }

        @Override
        public int compare(MusicPlaylist o1, MusicPlaylist o2) {
            return collator.compare(o1.playlistInfo.name, o2.playlistInfo.name);
        }
    };
    public io.reactivex.disposables.Disposable loadDisposable;
    public io.reactivex.disposables.Disposable searchDisposable;
    public io.reactivex.disposables.Disposable updateDisposable;

    public MusicListBrowserViewModel() {
        io.reactivex.Single loadSingle = io.reactivex.Single.create(new MusicListLoader(this)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        // The loaded list replaces the LiveData value on the main thread; a load error goes to
        // RxJava's global error handler, and musicLists keeps its empty value.
        loadDisposable = loadSingle.subscribe((io.reactivex.functions.Consumer<List>) musicLists::setValue, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
        musicListListener = new MusicListChangeListener(this);
        MusicRepository repository = MusicRepository.getInstance();
        MusicRepository.MusicListListener listener = musicListListener;
        // The listener list is changed only while holding the repository lock, and the contains
        // check keeps the listener from being added twice.
        synchronized (repository) {
            Objects.requireNonNull(listener);
            if (!repository.musicListListeners.contains(listener)) {
                repository.musicListListeners.add(listener);
            }
        }
    }

    /**
     * Returns true if the name is not empty and not yet used by a music list.
     */
    public boolean isValidName(@NonNull String name) {
        // For example, "" gives false, and so does the name of an existing list.
        return !name.isEmpty() && !MusicRepository.getInstance().containsName(name);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Each disposable is disposed only if it is set and still live, so pending work stops once
        // the view model is cleared.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
        if (updateDisposable != null && !updateDisposable.isDisposed()) {
            updateDisposable.dispose();
        }
        MusicRepository repository = MusicRepository.getInstance();
        MusicRepository.MusicListListener listener = musicListListener;
        // Removed under the same repository lock that guarded the add in the constructor.
        synchronized (repository) {
            if (listener != null) {
                repository.musicListListeners.remove(listener);
            }
        }
    }
}
