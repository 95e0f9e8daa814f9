// Stand-in for the snow.player library (not served): a named list of songs.
package snow.player.playlist;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import snow.player.audio.MusicItem;

public class Playlist {
    public final String name;
    public final List<MusicItem> musicItems;

    /** position, editable and extras are not kept: the position goes with setPlaylist. */
    public Playlist(String name, List<MusicItem> items, int position, boolean editable, Bundle extras) {
        this.name = name;
        this.musicItems = new ArrayList<>(items);
    }

    public int size() {
        return musicItems.size();
    }

    public boolean isEmpty() {
        return musicItems.isEmpty();
    }
}
