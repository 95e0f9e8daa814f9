/*
 * Receives the favorite state's result and publishes the ic_favorite_true or ic_favorite_false
 * drawable id to the view model's favoriteIcon LiveData, where the screen picks it up.
 */
package app.player.listeners;

import com.pelvalix.mirroring.tvcast.R;

import app.ui.state.FavoriteState;

public final class FavoriteIconListener implements FavoriteState.FavoriteCallback {
    public final PlayerViewModel viewModel;

    public FavoriteIconListener(PlayerViewModel viewModel) {
        this.viewModel = viewModel;
    }
    @Override
    public final void onResult(boolean state) {
        this.viewModel.favoriteIcon.setValue(state ? R.drawable.ic_favorite_true : R.drawable.ic_favorite_false);
    }
}
