// Stand-in for the snow.player library (not served): one song. Field names are the ones the
// callers read and write.
package snow.player.audio;

import android.os.Bundle;

import java.util.Objects;

public class MusicItem {
    public String musicId = "";
    public String title = "";
    public String artist = "";
    public String album = "";
    /** Uri of the audio. */
    public String uri = "";
    /** Uri of the icon. */
    public String iconUri = "";
    /** Duration in ms. */
    public int duration;
    public boolean forbidSeek;
    public Bundle extra;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MusicItem)) return false;
        MusicItem other = (MusicItem) o;
        return Objects.equals(musicId, other.musicId) && Objects.equals(title, other.title) && Objects.equals(artist, other.artist)
                && Objects.equals(album, other.album) && Objects.equals(uri, other.uri) && Objects.equals(iconUri, other.iconUri)
                && duration == other.duration && forbidSeek == other.forbidSeek;
    }

    @Override
    public int hashCode() {
        return Objects.hash(musicId, title, artist, album, uri, iconUri, duration, forbidSeek);
    }
}
