package q.a.media;

import android.text.TextUtils;

/**
 * Format of one media track; numeric fields stay 0 and strings null when unknown.
 */
public class TrackFormat {
    public String codec;
    public String language;
    public int width;
    public int height;
    public int sarNum;
    public int sarDen;
    public int sampleRate;

    /** The language, or "und" when it is unknown. */
    public String getLanguage() {
        return TextUtils.isEmpty(language) ? "und" : language;
    }
}
