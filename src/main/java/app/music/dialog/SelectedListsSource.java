/*
 * Runs inside a Single and builds, under the repository's lock, the names of the lists whose songs
 * include the dialog's song. It emits once, and only if the subscriber has not been disposed.
 */
package app.music.dialog;

import app.data.MusicPlaylist;
import app.data.MusicRepository;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Emits the names of the music lists that already hold the dialog's song. With several songs
 * nothing is marked.
 */
public final class SelectedListsSource implements SingleOnSubscribe<List<String>> {

    public final AddToMusicListDialog dialog;

    public SelectedListsSource(AddToMusicListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void subscribe(SingleEmitter<List<String>> emitter) {
        // Stays empty when dialog.music is null, so the emitted list is empty rather than null.
        List<String> selected = new ArrayList<>();
        if (dialog.music != null) {
            MusicRepository repository = MusicRepository.getInstance();
            synchronized (repository) {
                // Walks a snapshot of the names while holding the repository's monitor.
                for (String name : new ArrayList<>(repository.listNames)) {
                    MusicPlaylist playlist = repository.getPlaylist(name);
                    // contains relies on Music equality, and a name with no playlist is skipped.
                    if (playlist != null && playlist.getMusicList().contains(dialog.music)) {
                        selected.add(name);
                    }
                }
            }
        }
        if (!emitter.isDisposed()) {
            emitter.onSuccess(selected);
        }
    }
}
