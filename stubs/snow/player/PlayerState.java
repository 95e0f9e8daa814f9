// Stand-in for the snow.player library (not served): the player's state, shared by the service
// and its bound clients. Field names are the ones the callers read.
package snow.player;

import snow.player.audio.MusicItem;

public class PlayerState {
    /** Play progress in ms at the time playProgressUpdateTime. */
    public int playProgress;
    /** The playing item, or null. */
    public MusicItem musicItem;
    /** Position of the playing item in the playlist. */
    public int playPosition;
    public PlayMode playMode = PlayMode.PLAYLIST_LOOP;
    /** When playProgress was taken (SystemClock.elapsedRealtime). */
    public long playProgressUpdateTime;
    public PlaybackState playbackState = PlaybackState.NONE;
    /** An error happened (errorCode and errorMessage tell which). */
    public boolean error;
    /** Buffered progress, in percent. */
    public int bufferedProgress;
    /** Stalled (waiting for data). */
    public boolean stalled;
    /** Error code, 0 when none. */
    public int errorCode;
    public String errorMessage = "";
    public boolean sleepTimerStarted;
    /** Sleep timer length in ms. */
    public long sleepTimerTime;
    /** Sleep timer start (elapsedRealtime). */
    public long sleepTimerStartTime;

    boolean prepared;

    /** True while seeking is not possible: nothing playing, or the item is not prepared yet. */
    public boolean isForbidSeek() {
        return musicItem == null || !prepared;
    }
}
