/*
 * Orders Music items by ascending sort key, so keys 3 and 7 compare as negative; INSTANCE is one
 * shared comparator.
 */
package app.data;

import com.pelvalix.mirroring.tvcast.store.Music;

import java.util.Comparator;

public final class MusicComparator implements Comparator<Music> {

    public static final MusicComparator INSTANCE = new MusicComparator();

    @Override
    public final int compare(Music music1, Music music2) {
        return Long.compare(music1.getSortKey(), music2.getSortKey());
    }

}
