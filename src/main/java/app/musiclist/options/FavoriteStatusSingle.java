/*
 * When subscribed, looks up whether one song is a favorite and emits the answer once, on whatever
 * scheduler the subscriber chooses.
 */
package app.musiclist.options;

import app.data.MusicRepository;

import com.pelvalix.mirroring.tvcast.store.Music;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

// Emits whether a given music is a favorite.
public final class FavoriteStatusSingle implements SingleOnSubscribe {
    public final Music music;

    public FavoriteStatusSingle(Music music) {
        this.music = music;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        boolean isFavorite = MusicRepository.getInstance().isFavorite(music);
        // No result is emitted if the subscriber disposed during the lookup.
        if (!emitter.isDisposed()) {
            emitter.onSuccess(isFavorite);
        }
    }
}
