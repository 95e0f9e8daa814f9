package app.musiclist.options;

import app.data.MusicRepository;

import com.pelvalix.mirroring.tvcast.store.Music;

import h.d.r;
import h.d.t;

// Emits whether a given music is a favorite.
public final class FavoriteStatusSingle implements t {
    public final Music music;

    public FavoriteStatusSingle(Music music) {
        this.music = music;
    }

    @Override
    public final void a(r emitter) {
        Music music = this.music;
        // The lookup runs on subscription, not construction, so each subscription reads the
        // current state.
        boolean isFavorite = MusicRepository.getInstance().isFavorite(music);
        // The emitter passed in must be this concrete type, or the cast throws.
        h.d.a0.e.f.a.a_2 singleEmitter = (h.d.a0.e.f.a.a_2) emitter;
        if (!singleEmitter.f()) {
            singleEmitter.a(isFavorite);
        }
    }
}
