/*
 * Maps a playback state to the play-button icon. PLAYING gives the pause icon, and any other
 * state, null included, gives the play icon. A single static instance is shared.
 */
package app.navigation.player;

import androidx.arch.core.util.Function;

import com.pelvalix.mirroring.tvcast.R;

import snow.player.PlaybackState;

public final class PlayIconMapper implements Function {
    public static final PlayIconMapper instance = new PlayIconMapper();

    @Override
    public Object apply(Object obj) {
        PlaybackState state = (PlaybackState) obj;
        Integer icon;
        if (state == PlaybackState.PLAYING) {
            icon = Integer.valueOf(R.mipmap.ic_pause);
        } else {
            icon = Integer.valueOf(R.mipmap.ic_play);
        }
        return icon;
    }
}
