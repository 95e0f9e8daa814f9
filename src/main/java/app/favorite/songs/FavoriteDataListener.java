package app.favorite.songs;

import app.data.MusicRepository;

public final class FavoriteDataListener implements MusicRepository.PlayerListener {
    public final FavoriteSongsViewModel viewModel;

    public FavoriteDataListener(FavoriteSongsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onDataChanged() {
        FavoriteSongsViewModel viewModel = this.viewModel;
        FavoriteSource source = FavoriteSource.INSTANCE;
        // Each data change reloads the favorites. Only the latest subscription is kept in
        // disposable2 for onCleared to dispose.
        viewModel.disposable2 = new h.d.a0.e.f.a<>(source).h(h.d.b0.a.b).c(h.d.v.a.a.a()).f(new FavoriteOrderConsumer(viewModel), h.d.a0.b.a.e);
    }
}
