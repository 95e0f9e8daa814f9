/*
 * When subscribed, reads the favorites playlist from MusicRepository and emits it once; one shared
 * stateless instance serves every reload.
 */
package app.favorite.songs;

import app.data.MusicPlaylist;
import app.data.MusicRepository;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class FavoriteSource implements SingleOnSubscribe {
    public static final FavoriteSource INSTANCE = new FavoriteSource();

    @Override
    public final void subscribe(SingleEmitter emitter) {
        MusicPlaylist favorites = MusicRepository.getInstance().getFavorites();
        // Emits nothing once the subscriber has disposed.
        if (!emitter.isDisposed()) {
            emitter.onSuccess(favorites);
        }
    }
}
