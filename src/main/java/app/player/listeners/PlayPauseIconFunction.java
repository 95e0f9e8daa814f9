/*
 * Maps a playback state to the play/pause button icon. PLAYING shows the pause icon, and every
 * other state, null included, shows the play icon.
 */
package app.player.listeners;

import androidx.arch.core.util.Function;

import com.pelvalix.mirroring.tvcast.R;

import snow.player.PlaybackState;

public final class PlayPauseIconFunction implements Function {
    public static final PlayPauseIconFunction instance = new PlayPauseIconFunction();

    @Override
    public final Object apply(Object o) {
        return o == PlaybackState.PLAYING ? R.mipmap.ic_pause : R.mipmap.ic_play;
    }
}
