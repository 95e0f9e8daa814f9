/*
 * Turns a favorite lookup result into the icon held by the now-playing view model: the true
 * drawable for true and the false one otherwise. setValue requires the main thread, so this
 * callback must arrive there.
 */
package app.navigation.player;

import androidx.lifecycle.MutableLiveData;

import com.pelvalix.mirroring.tvcast.R;

import app.ui.state.FavoriteState;

public final class FavoriteStateListener implements FavoriteState.FavoriteCallback {

    public final NowPlayingViewModel viewModel;

    @Override
    public void onResult(boolean isFavorite) {
        int resId;
        MutableLiveData<Integer> iconResource = this.viewModel.iconResource;
        if (isFavorite) {
            resId = R.drawable.ic_favorite_true;
        } else {
            resId = R.drawable.ic_favorite_false;
        }
        iconResource.setValue(Integer.valueOf(resId));
    }

    public FavoriteStateListener(NowPlayingViewModel nowPlayingViewModel) {
        this.viewModel = nowPlayingViewModel;
    }
}
