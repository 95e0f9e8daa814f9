package com.pelvalix.mirroring.tvcast.service;

import android.util.Log;

import app.data.MusicRepository;
import app.player.listener.HistoryUpdateTask;
import app.player.listener.PlayModeListener;
import app.player.listener.PlayerStateListener;
import app.player.listener.ServiceCallback;
import app.ui.state.FavoriteState;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import snow.player.PlayerService;
import snow.player.audio.MusicItem;

/**
 * The music player service that the music screens' PlayerClient binds to. Its AppPlayer follows
 * the playing song for the app: it becomes the repository's current music (PlayerStateListener)
 * and goes into the history, its favorite state is kept, and the play mode asked through the
 * session is applied by PlayModeListener.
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
        addCustomAction(ACTION_PLAYER_STATE, new PlayerStateListener(appPlayer));
        favoriteState = new FavoriteState(new ServiceCallback(appPlayer));
        favoriteState.register();
    }

    @Override
    public void onDestroy() {
        favoriteState.unregister();
        super.onDestroy();
    }

    @Override
    protected MediaSessionCallback onCreateMediaSessionCallback() {
        return new AppPlayer();
    }

    public class AppPlayer extends PlayerService.MediaSessionCallback {
        /** Whether the playing song is a favorite. */
        public boolean favorite;

        @Override
        public void onPlayingMusicItemChanged(MusicItem musicItem) {
            favoriteState.setMusic(musicItem);
            if (musicItem != null) {
                Single.create(new HistoryUpdateTask(AppPlayerService.this, musicItem))
                        .subscribeOn(Schedulers.io())
                        .subscribe(entity -> { }, error -> Log.e("AppPlayerService", "History not updated", (Throwable) error));
            }
        }

        public void refreshFavorite() {
            favorite = favoriteState.favorite;
        }
    }
}
