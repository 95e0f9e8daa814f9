// Stand-in for the snow.player library (not served): the player's state, shared by the service
// and its bound clients. Field names are the ones the callers read.
package snow.player;

import snow.player.audio.MusicItem;

public class PlayerState {
    /** Play progress in ms at the time e. */
    public int a_4;
    /** The playing item, or null. */
    public MusicItem b;
    /** Position of the playing item in the playlist. */
    public int c_4;
    public PlayMode d = PlayMode.PLAYLIST_LOOP;
    /** When a_4 was taken (SystemClock.elapsedRealtime). */
    public long e;
    public PlaybackState f = PlaybackState.NONE;
    /** An error happened (l and m tell which). */
    public boolean g;
    /** Buffered progress, in percent. */
    public int j;
    /** Stalled (waiting for data). */
    public boolean k;
    /** Error code, 0 when none. */
    public int l;
    /** Error message. */
    public String m = "";
    /** Sleep timer started. */
    public boolean n;
    /** Sleep timer length in ms. */
    public long o;
    /** Sleep timer start (elapsedRealtime). */
    public long p_3;

    boolean prepared;

    /** True while seeking is not possible: nothing playing, or the item is not prepared yet. */
    public boolean b() {
        return b == null || !prepared;
    }
}
