/*
 * Recomputes the now-playing title whenever message visibility changes; the new value itself is
 * not read.
 */
package app.navigation.player;

import androidx.lifecycle.Observer;

public final class MessageVisibleObserver implements Observer {

    public final NowPlayingViewModel viewModel;

    @Override
    public void onChanged(Object obj) {
        this.viewModel.updateTitle();
    }

    public MessageVisibleObserver(NowPlayingViewModel nowPlayingViewModel) {
        this.viewModel = nowPlayingViewModel;
    }
}
