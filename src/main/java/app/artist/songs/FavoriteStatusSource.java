/*
 * When subscribed, looks up in MusicRepository whether a song is a favorite and emits that boolean
 * once.
 */
package app.artist.songs;

import app.data.MusicRepository;

import com.pelvalix.mirroring.tvcast.store.Music;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class FavoriteStatusSource implements SingleOnSubscribe {
    public final Music music;

    public FavoriteStatusSource(Music music) {
        this.music = music;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        boolean isFavorite = MusicRepository.getInstance().isFavorite(music);
        // Emits nothing if the subscriber has already disposed, such as after a newer tap.
        if (!emitter.isDisposed()) {
            emitter.onSuccess(isFavorite);
        }
    }
}
