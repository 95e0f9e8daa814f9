/*
 * Orders songs by title through the given TextComparator; AlbumMusicViewModel uses it to sort an
 * album's songs.
 */
package app.musiclist.options;

import com.pelvalix.mirroring.tvcast.store.Music;

import java.util.Comparator;

/**
 * Compares music by title.
 */
public final class MusicTitleComparator implements Comparator {
    public final sorting.text.TextComparator comparator;

    public MusicTitleComparator(sorting.text.TextComparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Non-Music arguments throw ClassCastException.
        return comparator.compare(((Music) first).getTitle(),
            ((Music) second).getTitle());
    }
}
