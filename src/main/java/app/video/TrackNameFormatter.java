package app.video;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.util.Util;
import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.texturevideoview.bean.AudioTrackInfo;
import com.pelvalix.texturevideoview.bean.MediaTrackInfo;
import com.pelvalix.texturevideoview.bean.SubtitleTrackInfo;
import com.pelvalix.texturevideoview.bean.TrackInfo;
import com.pelvalix.texturevideoview.bean.VideoTrackInfo;

import java.util.Locale;
import java.util.Objects;

public class TrackNameFormatter implements PlaybackMarker {

    public final Resources resources;

    public TrackNameFormatter(@NonNull Resources resources) {
        Resources resources2 = Objects.requireNonNull(resources);
        this.resources = resources2;
    }

    @NonNull
    public String describeTrack(@NonNull TrackInfo trackInfo2) {

        String trackName;
        int i = trackInfo2.type;
        if (i == 1) { // TYPE_VIDEO
            // The cast relies on the type field matching the concrete class; a mismatch throws
            // ClassCastException.
            VideoTrackInfo videoTrackInfo = (VideoTrackInfo)trackInfo2;
            trackName = joinTrackParts(videoTrackInfo.name, formatResolution(videoTrackInfo.width, videoTrackInfo.height),
                    formatFrame(videoTrackInfo.frameRate), formatBitrate(videoTrackInfo));
        } else if (i == 2) { // TYPE_AUDIO
            AudioTrackInfo audioTrackInfo = (AudioTrackInfo)trackInfo2;
            trackName = joinTrackParts(audioTrackInfo.name, formatLanguage(audioTrackInfo.language),
                    formatChannelCount(audioTrackInfo.channelCount), formatSampleRate(audioTrackInfo.sampleRate),
                    formatBitrate(audioTrackInfo));
        } else if (i == 3) { // TYPE_SUBTITLE
            trackName = formatLanguage(((SubtitleTrackInfo)trackInfo2).language);
        } else {
            trackName = "";
        }
        if (trackName.isEmpty()) {
            trackName = resources.getString(R.string.track_unknown);
        }
        return trackName;
    }

    /**
     * Null and empty parts are skipped. The first kept part is used as is, and each later part is
     * folded in with item_list. For example, ("A", "", "B") gives item_list("A", "B"). With no
     * usable parts, this returns "".
     */
    public final String joinTrackParts(String... strArr) {
        String str = "";
        for (String str2 : strArr) {
            if (!TextUtils.isEmpty(str2)) {
                if (TextUtils.isEmpty(str)) {
                    str = str2;
                } else {
                    str = resources.getString(R.string.item_list, str, str2);
                }
            }
        }
        return str;
    }

    private String formatResolution(int width, int height) {
        // Both sides must be positive, so a known width with an unknown height gives "".
        return width > 0 && height > 0 ? resources.getString(R.string.track_resolution, width, height) : "";
    }

    private String formatChannelCount(int i) {
        // 1 is mono, 2 stereo, 6 or 7 give 5.1, and 8 gives 7.1. Any other positive count, such as
        // 4, gives generic surround.
        if (i < 1) {
            return "";
        }
        if (i == 1) {
            return resources.getString(R.string.track_mono);
        }
        if (i == 8) {
            return resources.getString(R.string.track_surround_7_point_1);
        }
        if (i != 2) {
            return i != 6 && i != 7 ? resources.getString(R.string.track_surround) : resources.getString(R.string.track_surround_5_point_1);
        }
        return resources.getString(R.string.track_stereo);
    }

    public final String formatBitrate(MediaTrackInfo trackInfo) {
        float bitrate = trackInfo.bitrate;
        // The negated comparison also treats NaN as unknown.
        if (!(bitrate > 0.0f)) {
            return "";
        }
        // Shown in millions, so 2500000 becomes 2.5 before formatting.
        return resources.getString(R.string.track_bitrate, FileMimeUtils.formatDecimal(bitrate / 1000000.0f));
    }

    private String formatSampleRate(float f) {
        if (!(f > 0.0f)) {
            return "";
        }
        // Shown in thousands, so 44100 becomes 44.1.
        return resources.getString(R.string.track_sampleRate, FileMimeUtils.formatDecimal(f / 1000.0f));
    }

    private String formatFrame(float f) {
        if (!(f > 0.0f)) {
            return "";
        }
        return resources.getString(R.string.track_frameRate, FileMimeUtils.formatDecimal(f));
    }

    public final String formatLanguage(String str) {
        // "und" is treated like a missing language, which yields "" and not a display name.
        if (TextUtils.isEmpty(str) || "und".equals(str)) {
            return "";
        }
        Locale locale;
        if (Util.SDK_INT >= 21) {
            // Parses full tags such as "pt-BR". The constructor branch takes the whole string as
            // the language code.
            locale = Locale.forLanguageTag(str);
        } else {
            locale = new Locale(str);
        }
        // The name is rendered in the default locale.
        return locale.getDisplayName();
    }

}
