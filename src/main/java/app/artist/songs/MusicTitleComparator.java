/*
 * Orders Music objects by title using a TextComparator, for sorting an artist's songs.
 */
package app.artist.songs;

import com.pelvalix.mirroring.tvcast.store.Music;

import java.util.Comparator;

public final class MusicTitleComparator implements Comparator {
    public final sorting.text.TextComparator collator;

    public MusicTitleComparator(sorting.text.TextComparator collator) {
        this.collator = collator;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Both arguments must be Music; any other type throws ClassCastException.
        Music music = (Music) first;
        Music otherMusic = (Music) second;
        return this.collator.compare(music.getTitle(), otherMusic.getTitle());
    }
}
