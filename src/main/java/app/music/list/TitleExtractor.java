/*
 * Supplies each song's name as its label for the list summary, turning a null name into an empty
 * string.
 */
package app.music.list;

import com.pelvalix.mirroring.tvcast.store.Music;

/**
 * 获取音频列表歌曲名的集合的标题标识器
 */
public final class TitleExtractor implements p.a.async.Labeler<Music> {

    public static final TitleExtractor INSTANCE = new TitleExtractor();

    @Override
    public String label(Music music) {
        String name = music.getName();
        return name == null ? "" : name;
    }

}
