package app.player.listener;

import android.os.Bundle;

import com.pelvalix.mirroring.tvcast.service.AppPlayerService;

import p.a.g_2;
import p.a.t;
import p.a.z;

import snow.player.Player;

public final class PlayModeListener implements z.d_2 {

    public PlayModeListener(AppPlayerService.AppPlayer binder) {
        this.binder = binder;
    }

    public final AppPlayerService.AppPlayer binder;

    @Override
    public final void a(Player player, Bundle extras) {
        // Only these three modes are mapped; any other mode leaves the player unchanged. The
        // player must be a g_2, or the cast throws.
        switch (binder.session.settings.playMode) {
            case LOOP:
                ((g_2) player).setPlayMode(t.LOOP);
                break;
            case SHUFFLE:
                ((g_2) player).setPlayMode(t.SHUFFLE);
                break;
            case PLAYLIST_LOOP:
                ((g_2) player).setPlayMode(t.PLAYLIST_LOOP);
                break;
        }
    }
}
