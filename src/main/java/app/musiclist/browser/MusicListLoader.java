/*
 * Runs inside a Single: it reads every music list from the repository and sorts it with the view
 * model's nameComparator. The result is emitted only to a subscriber that has not been disposed.
 */
package app.musiclist.browser;

import app.data.MusicPlaylist;
import app.data.MusicRepository;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.Collections;
import java.util.List;

/**
 * Loads the user's music lists, sorted by name.
 */
public final class MusicListLoader implements SingleOnSubscribe<List<MusicPlaylist>> {

    public final MusicListBrowserViewModel viewModel;

    public MusicListLoader(MusicListBrowserViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void subscribe(SingleEmitter<List<MusicPlaylist>> emitter) {
        List<MusicPlaylist> lists = MusicRepository.getInstance().getMusicLists();
        // Sorts the returned list in place, so its order changes for anyone else who holds it.
        Collections.sort(lists, viewModel.nameComparator);
        if (!emitter.isDisposed()) {
            emitter.onSuccess(lists);
        }
    }
}
