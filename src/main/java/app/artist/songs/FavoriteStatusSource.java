package app.artist.songs;

import app.data.MusicRepository;

import com.pelvalix.mirroring.tvcast.store.Music;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Looks up whether one song is a favorite and emits that single flag, unless the emitter is
 * already disposed.
 */
public final class FavoriteStatusSource implements SingleOnSubscribe {
    public final Music music;

    public FavoriteStatusSource(Music music) {
        this.music = music;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        Music music = this.music;
        int defaultIndex = ArtistSongsFragment.DEFAULT_INDEX;
        boolean isFavorite = MusicRepository.getInstance().isFavorite(music);
        SingleEmitter singleEmitter = (SingleEmitter) emitter;
        if (!singleEmitter.isDisposed()) {
            singleEmitter.onSuccess(isFavorite);
        }
    }
}
