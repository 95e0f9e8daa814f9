package app.artist.songs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import app.music.list.BaseFragment;
import app.music.list.MusicListViewModel;

import com.pelvalix.mirroring.tvcast.store.Music;

public class ArtistSongsFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    public h.d.w.b disposable;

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
        h.d.w.b current = this.disposable;
        // A lookup still running is disposed, so only the latest tap can open a menu.
        if (current != null && !current.f()) {
            this.disposable.dispose();
        }

        FavoriteStatusSource source = new FavoriteStatusSource(music);
        this.disposable = new h.d.a0.e.f.a<>(source).h(h.d.b0.a.b).c(h.d.v.a.a.a()).f(new ShowOptionMenuConsumer(this, music), h.d.a0.b.a.e);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        h.d.w.b current = this.disposable;
        // Disposing here keeps a late result from opening a menu after the view is gone.
        if (current != null && !current.f()) {
            this.disposable.dispose();
        }
    }
}
