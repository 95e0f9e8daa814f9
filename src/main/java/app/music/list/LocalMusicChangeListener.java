/*
 * When the repository reports a reload, marks the next list update to be redrawn whole and then
 * reloads the view model's music.
 */
package app.music.list;

import app.data.MusicRepository;

public final class LocalMusicChangeListener implements MusicRepository.OnReloadListener {

    public final PlaylistMusicViewModel viewModel;

    public LocalMusicChangeListener(PlaylistMusicViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onReload() {
        viewModel.skipNextUpdate = true;
        viewModel.loadMusics();
    }

}
