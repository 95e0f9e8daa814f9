/*
 * Reacts to a repository reload by reloading the view model's music, setting skipNextUpdate first
 * so the new list replaces the old one without a diff.
 */
package app.music.list;

import app.data.MusicRepository;

public final class LocalMusicReloadListener implements MusicRepository.OnReloadListener {

    public final PlaylistMusicViewModel viewModel;

    public LocalMusicReloadListener(PlaylistMusicViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onReload() {
        viewModel.skipNextUpdate = true;
        viewModel.loadMusics();
    }

}
