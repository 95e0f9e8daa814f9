package app.music.list;

import app.data.MusicRepository;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class FavoriteToggleLoader implements SingleOnSubscribe<Boolean> {

    public final MusicListViewModel2 viewModel;

    public FavoriteToggleLoader(MusicListViewModel2 viewModel) {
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
