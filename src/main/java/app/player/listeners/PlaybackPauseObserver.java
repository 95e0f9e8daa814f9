/*
 * Drives the album icon rotation from a playing flag. True calls startAnimation. False pauses the
 * animator only while it is marked animating, and clears that mark first.
 */
package app.player.listeners;

import androidx.lifecycle.Observer;

import com.pelvalix.mirroring.tvcast.activity.player.AlbumIconAnimManager;

import java.util.Objects;

public final class PlaybackPauseObserver implements Observer {
    public final AlbumIconAnimManager animManager;

    public PlaybackPauseObserver(AlbumIconAnimManager animManager) {
        this.animManager = animManager;
    }
    @Override
    public final void onChanged(Object o) {
        AlbumIconAnimManager manager = this.animManager;
        Boolean playing = (Boolean) o;
        Objects.requireNonNull(manager);
        if (playing) {
            manager.startAnimation();
        } else if (manager.animating) {
            manager.animating = false;
            manager.animator.pause();
        }
    }
}
