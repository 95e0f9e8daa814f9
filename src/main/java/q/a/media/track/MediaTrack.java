/*
 * Pairs a track type code with an optional TrackFormat. getLanguage gives a language tag with a
 * fallback, and toString builds a one-line summary. The fields shown in that summary depend on the
 * type.
 */
package q.a.media.track;

import android.text.TextUtils;

import java.util.Locale;

import q.a.media.TrackFormat;

/**
 * Type and format of a single media track.
 */
public class MediaTrack {

    public static final int TRACK_TYPE_UNKNOWN = 0;
    public static final int TRACK_TYPE_VIDEO = 1;
    public static final int TRACK_TYPE_AUDIO = 2;
    public static final int TRACK_TYPE_TIMEDTEXT = 3;
    public static final int TRACK_TYPE_SUBTITLE = 4;

    /**
     * The constructor does not set this, so a new track stays UNKNOWN until a caller assigns a
     * type.
     */
    public int trackType = TRACK_TYPE_UNKNOWN;
    public TrackFormat format;

    public MediaTrack(final TrackFormat format) {
        this.format = format;
    }

    public String getLanguage() {
        String language = format != null ? format.language : null;
        // A null format, or a null or empty language, gives "und".
        return TextUtils.isEmpty(language) ? "und" : language;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(128);
        out.append(MediaTrack.class.getSimpleName()).append('{');
        // The VIDEO, AUDIO and TIMEDTEXT branches read format directly, so format must be non-null
        // for those types.
        switch (trackType) {
            case TRACK_TYPE_VIDEO:
                out.append("VIDEO");
                out.append(", ");
                out.append(!TextUtils.isEmpty(format.codec) ? format.codec : "N/A");
                out.append(", ");
                out.append(format.getLanguage());
                out.append(", ");
                // Width 1920, height 1080 and SAR 1:1 give "1920 x 1080 [SAR 1:1]". With no valid
                // SAR this gives "1920 x 1080". A zero width or height gives "N/A".
                out.append(format.width > 0 && format.height > 0 ? (format.sarNum > 0 && format.sarDen > 0 ?
                        String.format(Locale.US, "%d x %d [SAR %d:%d]", format.width, format.height, format.sarNum, format.sarDen) :
                        String.format(Locale.US, "%d x %d", format.width, format.height)) :
                        "N/A");
                break;
            case TRACK_TYPE_AUDIO:
                out.append("AUDIO");
                out.append(", ");
                out.append(!TextUtils.isEmpty(format.codec) ? format.codec : "N/A");
                out.append(", ");
                out.append(format.getLanguage());
                out.append(", ");
                // A sample rate of 44100 prints "44100 Hz", and zero or a negative rate prints
                // "N/A".
                out.append(format.sampleRate > 0 ? String.format(Locale.US, "%d Hz", format.sampleRate) : "N/A");
                break;
            case TRACK_TYPE_SUBTITLE:
                out.append("SUBTITLE");
                break;
            case TRACK_TYPE_TIMEDTEXT:
                out.append("TIMEDTEXT");
                out.append(", ");
                // Unlike the video and audio branches, this appends the raw language field with no
                // fallback.
                out.append(format.language);
                break;
            case TRACK_TYPE_UNKNOWN:
            // Any type value outside the four known constants is also printed as UNKNOWN.
            default:
                out.append("UNKNOWN");
        }
        out.append("}");
        return out.toString();
    }
}
