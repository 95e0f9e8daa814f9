package app.favorite.songs;

import app.data.MusicRepository;

public final class FavoriteDataListener implements MusicRepository.FavoriteListener {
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
        viewModel.disposable2 = io.reactivex.Single.create(source).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new FavoriteOrderConsumer(viewModel), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
    }
}
