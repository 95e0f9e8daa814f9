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
    public MusicListViewModel createViewModel(ViewModelProvider factory) {
        ArtistSongsViewModel vendor = (ArtistSongsViewModel) factory.get(ArtistSongsViewModel.class);
        Bundle bundle = getArguments();
        // Missing arguments give an empty id rather than null.
        vendor.init(bundle != null ? bundle.getString("ARTIST", "") : "");
        return vendor;
    }

    @Override
    public void showItemOptionMenu(@NonNull Music music) {
        io.reactivex.disposables.Disposable current = this.disposable;
        // A lookup still running is disposed, so only the latest tap can open a menu.
        if (current != null && !current.isDisposed()) {
            this.disposable.dispose();
        }

        FavoriteStatusSource source = new FavoriteStatusSource(music);
        this.disposable = io.reactivex.Single.create(source).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ShowOptionMenuConsumer(this, music), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        io.reactivex.disposables.Disposable current = this.disposable;
        // Disposing here keeps a late result from opening a menu after the view is gone.
        if (current != null && !current.isDisposed()) {
            this.disposable.dispose();
        }
    }
}
