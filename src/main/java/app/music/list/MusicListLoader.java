/*
 * Fetches the view model's current list with getCurrentList when subscribed and emits it unless
 * disposed; loadMusics subscribes on the io scheduler, so the fetch runs off the main thread.
 */
package app.music.list;

import com.pelvalix.mirroring.tvcast.store.Music;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

public final class MusicListLoader implements SingleOnSubscribe<List<Music>> {

    public final MusicListViewModel viewModel;

    public MusicListLoader(MusicListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void subscribe(SingleEmitter<List<Music>> emitter) {
        List<Music> musicList = viewModel.getCurrentList();

        if (!emitter.isDisposed()) {
            emitter.onSuccess(musicList);
        }
    }

}
