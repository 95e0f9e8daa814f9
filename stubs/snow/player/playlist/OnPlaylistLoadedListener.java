// Stand-in for the snow.player library (not served): receives the playlist a client asked for.
package snow.player.playlist;

public interface OnPlaylistLoadedListener {
    void onFinished(Playlist playlist);
}
