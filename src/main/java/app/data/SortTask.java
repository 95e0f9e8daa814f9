/*
 * Runnable that sorts a playlist's music by a given order, records that order in the playlist info
 * and saves the playlist through the repository. The sort runs on a copy, which then replaces the
 * list contents.
 */
package app.data;

import java.util.ArrayList;
import java.util.Collections;

public final class SortTask implements Runnable {

    public SortTask(MusicRepository manager, MusicPlaylist playlist, MusicPlaylist.SortOrder sortOrder) {
        this.manager = manager;
        this.playlist = playlist;
        this.sortOrder = sortOrder;
    }

    public final MusicRepository manager;
    public final MusicPlaylist   playlist;
    public final MusicPlaylist.SortOrder  sortOrder;

    @Override
    final public void run() {
        ArrayList list = new ArrayList<>(playlist.getMusicList());
        Collections.sort(list, sortOrder.getComparator());
        playlist.playlistInfo.sortOrder = sortOrder;
        // Clearing and refilling keeps the same list object the playlist holds.
        playlist.getMusicList().clear();
        playlist.getMusicList().addAll(list);
        manager.savePlaylist(playlist);
    }

}
