package app.favorite.songs;

import app.data.MusicPlaylist;
import app.data.MusicRepository;

import h.d.r;
import h.d.t;

public final class FavoriteSource implements t {
    public static final FavoriteSource INSTANCE = new FavoriteSource();

    @Override
    public final void a(r emitter) {
        MusicPlaylist favorites = MusicRepository.getInstance().getFavorites();
        // A playlist without a songs container gets an empty one, so consumers never receive null
        // songs.
        if (favorites.songs == null) {
            favorites.songs = favorites.new Songs();
        }
        h.d.a0.e.f.a.a_2 singleEmitter = (h.d.a0.e.f.a.a_2) emitter;
        if (!singleEmitter.f()) {
            singleEmitter.a(favorites);
        }
    }
}
