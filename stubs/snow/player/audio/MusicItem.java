// Stand-in for the snow.player library (not served): one song. Field names are the ones the
// callers read and write.
package snow.player.audio;

import android.os.Bundle;

import java.util.Objects;

public class MusicItem {
    /** Id. */
    public String a_4 = "";
    public String b = "";
    /** Artist. */
    public String c_4 = "";
    /** Album. */
    public String d = "";
    /** Uri of the audio. */
    public String e = "";
    /** Uri of the icon. */
    public String f = "";
    /** Duration in ms. */
    public int g;
    public boolean h;
    /** Extras. */
    public Bundle i;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MusicItem)) return false;
        MusicItem other = (MusicItem) o;
        return Objects.equals(a_4, other.a_4) && Objects.equals(b, other.b) && Objects.equals(c_4, other.c_4)
                && Objects.equals(d, other.d) && Objects.equals(e, other.e) && Objects.equals(f, other.f)
                && g == other.g && h == other.h;
    }

    @Override
    public int hashCode() {
        return Objects.hash(a_4, b, c_4, d, e, f, g, h);
    }
}
