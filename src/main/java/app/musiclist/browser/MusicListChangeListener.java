/*
 * Listens for changes to the repository's music lists and reloads all of them. Only one load runs
 * at a time: a new change cancels the load in progress, reads and sorts on the io scheduler, and
 * publishes the result on the main thread.
 */
package app.musiclist.browser;

import app.data.MusicRepository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

/**
 * Reloads the browser's music lists when one of them changes.
 */
public final class MusicListChangeListener implements MusicRepository.MusicListListener {

    public final MusicListBrowserViewModel viewModel;

    public MusicListChangeListener(MusicListBrowserViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onMusicListChanged(String name) {
        // Disposing the earlier load keeps a stale, slower result from overwriting a newer one.
        if (viewModel.updateDisposable != null && !viewModel.updateDisposable.isDisposed()) {
            viewModel.updateDisposable.dispose();
        }
        // setValue must run on the main thread, which observeOn ensures.
        viewModel.updateDisposable = Single.create(new MusicListLoader(viewModel))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(viewModel.musicLists::setValue, Functions.ON_ERROR_MISSING);
    }
}
