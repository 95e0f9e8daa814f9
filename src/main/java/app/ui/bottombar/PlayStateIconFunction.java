/*
 * Picks the bottom bar button drawable: the pause icon while the state is PLAYING, and the play
 * icon for any other state.
 */
package app.ui.bottombar;

import androidx.arch.core.util.Function;

import com.pelvalix.mirroring.tvcast.R;

import snow.player.PlaybackState;

public final class PlayStateIconFunction implements Function<PlaybackState, Integer>
{
    /**
     * One shared instance, since the function keeps no state.
     */
    public static final PlayStateIconFunction INSTANCE = new PlayStateIconFunction();

    @Override
    public final Integer apply(PlaybackState state)
    {
        return state == PlaybackState.PLAYING ? R.drawable.ic_bottom_bar_pause : R.drawable.ic_bottom_bar_play;
    }
}
