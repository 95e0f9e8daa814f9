package app.player.listener;

import android.os.Bundle;

import app.data.MusicRepository;

import c.i.a.AppHelper;

import com.pelvalix.mirroring.tvcast.service.AppPlayerService;

import snow.player.PlayerService;

import snow.player.Player;

public final class PlayerStateListener implements PlayerService.CustomAction {

    public final AppPlayerService.AppPlayer binder;

    public PlayerStateListener(AppPlayerService.AppPlayer binder) {
        this.binder = binder;
    }

    @Override
    public final void doAction(Player player, Bundle extras) {
        // Every call replaces the repository's current music with the converted value of the
        // binder's playingMusicItem; player and extras are ignored.
        MusicRepository.getInstance().setCurrentMusic(AppHelper.toMusicEntity(binder.playingMusicItem));

    }

}
