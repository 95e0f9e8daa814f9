/*
 * Takes a favorites playlist loaded off the main thread, stores it as currentList and shows its
 * songs.
 */
package app.favorite.songs;

import app.data.MusicPlaylist;

public final class FavoriteOrderConsumer implements io.reactivex.functions.Consumer {
    public final FavoriteSongsViewModel viewModel;

    public FavoriteOrderConsumer(FavoriteSongsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object value) {
        FavoriteSongsViewModel viewModel = this.viewModel;
        // Setting currentList first gives getSortOrder and setSortOrder the fresh playlist.
        viewModel.updateList((viewModel.currentList = (MusicPlaylist) value).getMusicList());
    }
}
