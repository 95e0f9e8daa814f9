package com.pelvalix.mirroring.tvcast.service;

import app.data.MusicRepository;
import app.player.listener.PlayModeListener;
import app.player.listener.ServiceCallback;
import app.ui.state.FavoriteState;

import snow.player.PlayerService;
import snow.player.audio.MusicItem;

/**
 * The music player service that the music screens' PlayerClient binds to. Its AppPlayer follows
 * the playing song for the app: it keeps the song's favorite state, and the play mode asked
 * through the session is applied by PlayModeListener.
 */
public class AppPlayerService extends PlayerService {
    public MusicRepository musicRepository;
    public FavoriteState favoriteState;

    @Override
    public void onCreate() {
        super.onCreate();
        musicRepository = MusicRepository.getInstance();
        AppPlayer appPlayer = (AppPlayer) sessionCallback();
        addCustomAction(ACTION_PLAY_MODE, new PlayModeListener(appPlayer));
        favoriteState = new FavoriteState(new ServiceCallback(appPlayer));
        favoriteState.register();
    }

    @Override
    public void onDestroy() {
        favoriteState.unregister();
        super.onDestroy();
    }

    @Override
    protected h_2 onCreateSessionCallback() {
        return new AppPlayer();
    }

    public class AppPlayer extends PlayerService.h_2 {
        /** Whether the playing song is a favorite. */
        public boolean favorite;

        @Override
        public void onPlayingMusicItemChanged(MusicItem musicItem) {
            favoriteState.setMusic(musicItem);
        }

        public void refreshFavorite() {
            favorite = favoriteState.favorite;
        }
    }
}
