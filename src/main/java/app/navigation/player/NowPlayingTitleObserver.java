/*
 * Recomputes the now-playing title whenever the title string changes; the value passed in is
 * unused because updateTitle reads current state.
 */
package app.navigation.player;

import androidx.lifecycle.Observer;

public final class NowPlayingTitleObserver implements Observer {

    public final NowPlayingViewModel viewModel;

    @Override
    public void onChanged(Object obj) {
        this.viewModel.updateTitle();
    }

    public NowPlayingTitleObserver(NowPlayingViewModel nowPlayingViewModel) {
        this.viewModel = nowPlayingViewModel;
    }
}
