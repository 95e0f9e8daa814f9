package app.player.listener;

import android.os.Bundle;

import com.pelvalix.mirroring.tvcast.service.AppPlayerService;

import snow.player.PlayMode;
import snow.player.PlayerImpl;
import snow.player.PlayerService;

import snow.player.Player;

public final class PlayModeListener implements PlayerService.CustomAction {

    public PlayModeListener(AppPlayerService.AppPlayer binder) {
        this.binder = binder;
    }

    public final AppPlayerService.AppPlayer binder;

    @Override
    public final void doAction(Player player, Bundle extras) {
        // Only these three modes are mapped; any other mode leaves the player unchanged. The
        // player must be a PlayerImpl, or the cast throws.
        switch (binder.session.settings.playMode) {
            case LOOP:
                ((PlayerImpl) player).setPlayMode(PlayMode.LOOP);
                break;
            case SHUFFLE:
                ((PlayerImpl) player).setPlayMode(PlayMode.SHUFFLE);
                break;
            case PLAYLIST_LOOP:
                ((PlayerImpl) player).setPlayMode(PlayMode.PLAYLIST_LOOP);
                break;
        }
    }
}
