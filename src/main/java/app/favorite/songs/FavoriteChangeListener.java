/*
 * Runs after MusicRepository finishes a favorites sort-order change and shows again the songs of
 * the playlist held in currentList.
 */
package app.favorite.songs;

import app.data.MusicRepository;

public final class FavoriteChangeListener implements MusicRepository.Callback {
    public final FavoriteSongsViewModel viewModel;

    public FavoriteChangeListener(FavoriteSongsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onComplete() {
        FavoriteSongsViewModel viewModel = this.viewModel;
        viewModel.updateList(viewModel.currentList.getMusicList());
    }
}
