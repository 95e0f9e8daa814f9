/*
 * Looks up in MusicRepository whether one music entry is a favorite when a Single subscribes, and
 * emits that flag unless the subscription was already disposed by then.
 */
package app.music.list;

import app.data.MusicRepository;

import com.pelvalix.mirroring.tvcast.store.Music;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * 收藏状态加载器
 */
public final class FavoriteStateLoader implements SingleOnSubscribe<Boolean> {

    public final Music music;

    public FavoriteStateLoader(Music music) {
        this.music = music;
    }

    @Override
    public void subscribe(SingleEmitter<Boolean> emitter) {
        boolean favorite = MusicRepository.getInstance().isFavorite(music);

        if (!emitter.isDisposed()) {
            emitter.onSuccess(favorite);
        }
    }

}
