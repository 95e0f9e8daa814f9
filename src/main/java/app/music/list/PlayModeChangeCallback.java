package app.music.list;

import app.data.MusicRepository;

public final class PlayModeChangeCallback implements MusicRepository.OnReloadListener {

    public final MusicListViewModel2 viewModel;

    public PlayModeChangeCallback(MusicListViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onReload() {
        // Set before loading so the reloaded list replaces the old one without a diff.
        viewModel.skipNextUpdate = true;
        viewModel.loadMusics();
    }

}
