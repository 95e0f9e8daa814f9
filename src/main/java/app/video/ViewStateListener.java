package app.video;

import com.pelvalix.texturevideoview.TrackSelectionView;

import java.util.Objects;

public final class ViewStateListener implements VideoController.StateChangeListener {
    public final TrackSelectionView view;

    public ViewStateListener(TrackSelectionView view) {
        this.view = view;
    }

    @Override
    public final void onStateChanged(int oldState, int newState) {
        // Throws NullPointerException here when the view given to the constructor was null, even
        // for states that would not refresh.
        Objects.requireNonNull(view);
        // Only new states -1 through 4 trigger a refresh; every other value is ignored.
        if (newState == -1 || newState == 0 || newState == 1 || newState == 2 || newState == 3 || newState == 4) {
            view.refresh();
        }
    }
}
