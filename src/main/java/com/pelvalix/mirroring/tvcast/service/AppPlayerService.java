package com.pelvalix.mirroring.tvcast.service;

import app.player.listener.PlayModeListener;

import snow.player.PlayerService;

/**
 * The music player service that the music screens' PlayerClient binds to. Its AppPlayer follows
 * the playing song for the app: the play mode asked through the session is applied by
 * PlayModeListener.
 */
public class AppPlayerService extends PlayerService {

    @Override
    public void onCreate() {
        super.onCreate();
        AppPlayer appPlayer = (AppPlayer) sessionCallback();
        addCustomAction(ACTION_PLAY_MODE, new PlayModeListener(appPlayer));
    }

    @Override
    protected h_2 onCreateSessionCallback() {
        return new AppPlayer();
    }

    public class AppPlayer extends PlayerService.h_2 {
    }
}
