package app.music.list;

import app.data.MusicRepository;

public final class PlaylistRefreshCallback implements MusicRepository.Callback {

    public final MusicListViewModel2 viewModel;

    public PlaylistRefreshCallback(MusicListViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onComplete() {
        // Reloads synchronously from the source on each change and does not touch the loading
        // flag.
        viewModel.updateList(viewModel.musicSource.getMusicList());
    }

}
