package app.music.list;

import app.data.MusicRepository;

public final class PlayModeCallback implements MusicRepository.OnReloadListener {

    public final MusicListViewModel2 viewModel;

    public PlayModeCallback(MusicListViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onReload() {
        // Set first so the reload after the change refreshes the whole list instead of diffing.
        viewModel.skipNextUpdate = true;
        viewModel.loadMusics();
    }

}
