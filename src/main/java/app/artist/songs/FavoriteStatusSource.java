package app.artist.songs;

import app.data.MusicRepository;

import com.pelvalix.mirroring.tvcast.store.Music;

import h.d.r;
import h.d.t;

/**
 * Looks up whether one song is a favorite and emits that single flag, unless the emitter is
 * already disposed.
 */
public final class FavoriteStatusSource implements t {
    public final Music music;

    public FavoriteStatusSource(Music music) {
        this.music = music;
    }

    @Override
    public final void a(r emitter) {
        Music music = this.music;
        int defaultIndex = ArtistSongsFragment.DEFAULT_INDEX;
        boolean isFavorite = MusicRepository.getInstance().isFavorite(music);
        h.d.a0.e.f.a.a_2 singleEmitter = (h.d.a0.e.f.a.a_2) emitter;
        if (!singleEmitter.f()) {
            singleEmitter.a(isFavorite);
        }
    }
}
