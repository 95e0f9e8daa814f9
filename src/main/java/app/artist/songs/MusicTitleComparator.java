package app.artist.songs;

import com.pelvalix.mirroring.tvcast.store.Music;

import java.util.Comparator;

/**
 * Orders songs by title using the supplied collator. Both arguments must be Music.
 */
public final class MusicTitleComparator implements Comparator {
    public final sorting.text.TextComparator collator;

    public MusicTitleComparator(sorting.text.TextComparator collator) {
        this.collator = collator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Music music = (Music) obj;
        Music otherMusic = (Music) obj2;
        return this.collator.compare(music.getTitle(), otherMusic.getTitle());
    }
}
