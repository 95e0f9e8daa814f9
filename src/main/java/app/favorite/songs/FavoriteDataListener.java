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
        // Each data change reloads the favorites. Only the latest subscription is kept in
        // reloadDisposable for onCleared to dispose.
        viewModel.reloadDisposable = io.reactivex.Single.create(FavoriteSource.INSTANCE).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new FavoriteOrderConsumer(viewModel), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
    }
}
