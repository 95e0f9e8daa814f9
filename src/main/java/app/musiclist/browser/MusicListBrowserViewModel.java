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

/**
 * Holds the browser's music lists and keeps them in step with the repository while alive.
 */
public class MusicListBrowserViewModel extends ViewModel {
    public final MutableLiveData<List<MusicPlaylist>> musicLists
        = new MutableLiveData<>(Collections.emptyList());
    public MusicRepository.MusicListListener musicListListener;
    public final Comparator<MusicPlaylist> nameComparator = new Comparator<MusicPlaylist>() {
        private m.a.a collator;

        {
            collator = new m.a.a();
        }

        @Override
        public int compare(MusicPlaylist o1, MusicPlaylist o2) {
            return collator.compare(o1.info.name, o2.info.name);
        }
    };
    public h.d.w.b loadDisposable;
    public h.d.w.b searchDisposable;
    public h.d.w.b updateDisposable;

    public MusicListBrowserViewModel() {
        MusicListLoader loader = new MusicListLoader(this);
        // The loader's result replaces musicLists. The disposable is kept so onCleared can cancel
        // a load still running.
        h.d.q_2 loadSingle = new h.d.a0.e.f.a<>(loader).h(h.d.b0.a.b).c(h.d.v.a.a.a());
        loadDisposable = loadSingle.f((h.d.z.d_2<List>) musicLists::setValue, h.d.a0.b.a.e);
        musicListListener = new MusicListChangeListener(this);
        MusicRepository repository = MusicRepository.getInstance();
        MusicRepository.MusicListListener listener = musicListListener;
        // Registration takes the repository lock and checks for the listener first, so a listener
        // is added at most once.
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
        return !name.isEmpty() && !MusicRepository.getInstance().containsName(name);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Pending subscriptions are disposed so no result arrives after the view model is cleared.
        if (loadDisposable != null && !loadDisposable.f()) {
            loadDisposable.dispose();
        }
        if (searchDisposable != null && !searchDisposable.f()) {
            searchDisposable.dispose();
        }
        if (updateDisposable != null && !updateDisposable.f()) {
            updateDisposable.dispose();
        }
        MusicRepository repository = MusicRepository.getInstance();
        MusicRepository.MusicListListener listener = musicListListener;
        // Takes the same lock as registration in the constructor.
        synchronized (repository) {
            if (listener != null) {
                repository.musicListListeners.remove(listener);
            }
        }
    }
}
