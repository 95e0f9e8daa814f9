// Stand-in for the snow.player library (not served): the play modes. The order is fixed: callers
// map icons and the mode cycle by ordinal.
package snow.player;

public enum PlayMode {
    PLAYLIST_LOOP,
    LOOP,
    SHUFFLE
}
