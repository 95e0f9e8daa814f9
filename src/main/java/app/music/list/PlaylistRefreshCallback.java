/*
 * After a repository operation completes, pushes the music source's current list into the view
 * model through updateList.
 */
package app.music.list;

import app.data.MusicRepository;

public final class PlaylistRefreshCallback implements MusicRepository.Callback {

    public final PlaylistMusicViewModel viewModel;

    public PlaylistRefreshCallback(PlaylistMusicViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onComplete() {
        viewModel.updateList(viewModel.musicSource.getMusicList());
    }

}
