/*
 * Shows the songs of one album, taking the album from the "ALBUM" fragment argument and passing it
 * to AlbumMusicViewModel. Opening an item's options first loads its favorite state off the main
 * thread, then FavoriteStateConsumer builds and shows the menu on the main thread.
 */
package app.musiclist.options;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import app.music.list.BaseFragment;
import app.music.list.MusicListViewModel;

import com.pelvalix.mirroring.tvcast.store.Music;

public class AlbumMusicFragment extends BaseFragment {

    public static final int DEFAULT_INDEX = 0;
    public io.reactivex.disposables.Disposable loadDisposable;

    @Override
    public MusicListViewModel createViewModel(ViewModelProvider provider) {
        AlbumMusicViewModel viewModel = provider.get(AlbumMusicViewModel.class);
        Bundle args = getArguments();
        // A missing bundle or a missing key falls back to an empty string.
        String sourceId = args != null ? args.getString("ALBUM", "") : "";
        viewModel.init(sourceId);
        return viewModel;
    }

    @Override
    public void showItemOptionMenu(@NonNull Music music) {
        // A pending lookup from an earlier tap is cancelled, so only the latest tap opens a menu.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        // Load the favorite state, generate a menu and display it.
        loadDisposable = io.reactivex.Single.create(new FavoriteStatusSingle(music))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new FavoriteStateConsumer(this, music), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here keeps a late result from opening a dialog after the view is gone.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
    }
}
