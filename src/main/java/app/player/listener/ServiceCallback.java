/*
 * Favorite callback that makes the player binder refresh its favorite state, whatever result flag
 * arrives.
 */
package app.player.listener;

import app.ui.state.FavoriteState;

import com.pelvalix.mirroring.tvcast.service.AppPlayerService;

public final class ServiceCallback implements FavoriteState.FavoriteCallback {

    public ServiceCallback(AppPlayerService.AppPlayer binder) {
        this.binder = binder;
    }

    public final AppPlayerService.AppPlayer binder;

    @Override
    public final void onResult(boolean flag) {
        binder.refreshFavorite();
    }
}
