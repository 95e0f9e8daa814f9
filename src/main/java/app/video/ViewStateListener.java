package app.video;

import com.pelvalix.texturevideoview.TrackSelectionView;

import java.util.Objects;

public final class ViewStateListener implements VideoController.SizeChangeListener {
    public final TrackSelectionView view;

    public ViewStateListener(TrackSelectionView player_top_view) {
        this.view = player_top_view;
    }

    @Override
    public final void onSizeChanged(int i, int i2) {
        TrackSelectionView player_top_view = this.view;
        // Throws NullPointerException here when the view given to the constructor was null, even
        // for sizes that would not refresh.
        Objects.requireNonNull(player_top_view);
        // Only second-argument values -1 through 4 trigger a refresh; every other value is
        // ignored.
        if (i2 == -1 || i2 == 0 || i2 == 1 || i2 == 2 || i2 == 3 || i2 == 4) {
            player_top_view.refresh();
        }
    }
}
