/*
 * Receives the list loaded for a MusicListViewModel on the main thread, clears its loading flag
 * and then publishes the list through updateList.
 */
package app.music.list;

import com.pelvalix.mirroring.tvcast.store.Music;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class MusicListConsumer implements Consumer {

    public final MusicListViewModel viewModel;

    public MusicListConsumer(MusicListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object data) {
        final List<Music> musicList = (List<Music>) data;
        viewModel.loading.setValue(false);
        viewModel.updateList(musicList);
    }

}
