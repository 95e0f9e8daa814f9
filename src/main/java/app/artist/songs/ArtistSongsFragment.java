/*
 * Shows one artist's songs and, for a tapped song, a bottom menu whose favorite item reflects the
 * stored status. The artist comes from the ARTIST argument. The favorite flag is read on the io
 * scheduler, and ShowOptionMenuConsumer builds the menu on the main thread.
 */
package app.artist.songs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import app.music.list.BaseFragment;
import app.music.list.MusicListViewModel;

import com.pelvalix.mirroring.tvcast.store.Music;

public class ArtistSongsFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    public io.reactivex.disposables.Disposable disposable;

    @Override
    public MusicListViewModel createViewModel(ViewModelProvider provider) {
        ArtistSongsViewModel viewModel = provider.get(ArtistSongsViewModel.class);
        Bundle bundle = getArguments();
        // Missing arguments or a missing ARTIST entry give an empty string.
        viewModel.init(bundle != null ? bundle.getString("ARTIST", "") : "");
        return viewModel;
    }

    @Override
    public void showItemOptionMenu(@NonNull Music music) {
        // A lookup that is still running is disposed, so only the latest tap opens a menu.
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }

        this.disposable = io.reactivex.Single.create(new FavoriteStatusSource(music)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ShowOptionMenuConsumer(this, music), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }
    }
}
