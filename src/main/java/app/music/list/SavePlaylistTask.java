package app.music.list;

import app.data.MusicRepository;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class SavePlaylistTask implements SingleOnSubscribe<Boolean> {

    public final PlaylistMusicViewModel viewModel;

    public SavePlaylistTask(PlaylistMusicViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void subscribe(SingleEmitter<Boolean> emitter) {
        MusicRepository repository = MusicRepository.getInstance();
        // Saves the edited source, and the emitted value is always true, so it carries no result.
        repository.savePlaylist(viewModel.musicSource);

        // 操作完成
        emitter.onSuccess(true);
    }

}
