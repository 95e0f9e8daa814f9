// Stand-in for the snow.player library (not served): the player's commands and the listeners a
// client registers. Listener names are the ones the callers use.
package snow.player;

import snow.player.audio.MusicItem;
import snow.player.playlist.Playlist;

public interface Player {

    void setPlaylist(Playlist playlist, int position, boolean play);

    void playPause();

    void playPause(int position);

    void skipToNext();

    void skipToPrevious();

    void fastForward();

    void seekTo(int progress);

    void setPlayMode(PlayMode playMode);

    /** The buffered part of the playing item, in percent. */
    interface OnBufferedProgressChangeListener {
        void onBufferedProgressChanged(int bufferedProgress);
    }

    /** The playlist or the position in it changed. */
    interface OnPlaylistChangeListener {
        void onPlaylistChanged(Playlist playlist, int position);
    }

    interface OnPlayingMusicItemChangeListener {
        void onPlayingMusicItemChanged(MusicItem musicItem, int position, int playProgress);
    }

    interface OnPlayModeChangeListener {
        void onPlayModeChanged(PlayMode playMode);
    }

    /** The playing item started again from its beginning (LOOP mode). */
    interface OnRepeatListener {
        void onRepeat(MusicItem musicItem, long repeatTime);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(int progress, long updateTime, boolean stalled);
    }

    interface OnStalledChangeListener {
        void onStalledChanged(boolean stalled, int playProgress, long updateTime);
    }

    /** The playing item is prepared: its real duration is known. */
    interface OnPreparedListener {
        void onPrepared(int duration);
    }
}
