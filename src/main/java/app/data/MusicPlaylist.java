/*
 * The constructor copies the entity's songs into a separate list, so edits through getMusicList
 * stay off the entity until savePlaylist copies them back. SortOrder maps a numeric code to a
 * comparator over title, artist or album, and BY_ADD_TIME falls through to
 * MusicComparator.INSTANCE.
 */
package app.data;

import androidx.annotation.NonNull;

import com.pelvalix.mirroring.tvcast.store.Music;
import com.pelvalix.mirroring.tvcast.store.MusicListEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import sorting.text.TextComparator;

/**
 * One music list: its stored entity and a working copy of its songs, written back by
 * MusicRepository.savePlaylist.
 */
public final class MusicPlaylist {

    public final MusicListEntity playlistInfo;
    private final List<Music> musicList;

    public MusicPlaylist(@NonNull MusicListEntity playlistInfo) {
        this.playlistInfo = playlistInfo;
        // A copy, not a view: until savePlaylist runs, playlistInfo.musicElements keeps the songs
        // as they were when loaded.
        this.musicList = new ArrayList<>(playlistInfo.musicElements);
    }

    @NonNull
    public List<Music> getMusicList() {
        // Returns the live working list, not a copy; callers such as toggleFavorite edit it in
        // place and then save.
        return musicList;
    }

    public enum SortOrder {
        BY_ADD_TIME(0),
        BY_TITLE(1),
        BY_ARTIST(2),
        BY_ALBUM(3);

        /**
         * Equal to the constant's position in the declaration, 0 to 3.
         */
        public final int value;

        SortOrder(int value) {
            this.value = value;
        }

        @NonNull
        public Comparator<Music> getComparator() {
            // A new TextComparator is made on each call, and the returned lambda keeps its own.
            TextComparator text = new TextComparator();
            switch (this) {
                case BY_TITLE:
                    return (a, b) -> text.compare(a.getTitle(), b.getTitle());
                case BY_ARTIST:
                    return (a, b) -> text.compare(a.getArtist(), b.getArtist());
                case BY_ALBUM:
                    return (a, b) -> text.compare(a.getAlbum(), b.getAlbum());
                // BY_ADD_TIME is the only constant that reaches this branch.
                default:
                    return MusicComparator.INSTANCE;
            }
        }
    }
}
