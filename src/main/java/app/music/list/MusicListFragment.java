/*
 * Shows the music of a playlist whose name comes from the fragment arguments. Opening an item's
 * option menu first loads that item's favorite state on an IO thread, then shows the menu on the
 * main thread. At most one such load is pending: a new request or the destruction of the view
 * disposes the previous one.
 */
package app.music.list;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.pelvalix.mirroring.tvcast.store.Music;

public class MusicListFragment extends BaseFragment {

    public static final int DEFAULT_INDEX = 0;

    public io.reactivex.disposables.Disposable loadDisposable;

    @Override
    public MusicListViewModel createViewModel(ViewModelProvider provider) {
        Bundle bundle = getArguments();
        // Without arguments or without that key, the list name is an empty string.
        String listName = bundle != null ? bundle.getString("MUSIC_LIST_NAME", "") : "";
        PlaylistMusicViewModel viewModel = provider.get(PlaylistMusicViewModel.class);
        viewModel.init(listName);
        return viewModel;
    }

    @Override
    public void showItemOptionMenu(@NonNull Music music) {
        // Disposing the earlier load stops a quick second tap from showing two menus.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        loadDisposable = io.reactivex.Single.create(new FavoriteStateLoader(music))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new OptionMenuShower(this, music), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Disposing here stops a pending load from showing a menu after the view is gone.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
    }
}
