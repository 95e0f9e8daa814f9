/*
 * Maps a PlayMode to the drawable id for its icon, through one shared stateless instance.
 */
package app.player.listeners;

import androidx.arch.core.util.Function;

import com.pelvalix.mirroring.tvcast.R;

import snow.player.PlayMode;

public final class PlayModeIconFunction implements Function {
    public static final PlayModeIconFunction instance = new PlayModeIconFunction();

    @Override
    public final Object apply(Object o) {
        PlayMode mode = (PlayMode) o;
        int resource;
        // Switches on the ordinal, so the cases follow PlayMode's declaration order: 1 gives loop,
        // 2 gives shuffle, and 0 or any other ordinal gives the playlist-loop icon.
        switch (mode.ordinal()) {
            case 1:
                resource = R.drawable.ic_play_mode_loop;
                break;
            case 2:
                resource = R.drawable.ic_play_mode_shuffle;
                break;
            case 0:
            default:
                resource = R.drawable.ic_play_mode_playlist_loop;
        }
        return resource;
    }
}
