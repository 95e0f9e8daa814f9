/*
 * Turns a track's metadata into a localized display label using string resources. describeTrack
 * picks the formatters by the track's type code. Each formatter returns an empty string when its
 * value is missing or not positive, and joinTrackParts chains the pieces that are not empty. When
 * nothing is left, the track_unknown string is used.
 */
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
        // Fails with NullPointerException at construction rather than at the first format call.
        this.resources = Objects.requireNonNull(resources);
    }

    @NonNull
    public String describeTrack(@NonNull TrackInfo trackInfo) {

        String trackName;
        // Each cast below assumes the subclass matches the type code; a mismatch throws
        // ClassCastException.
        int type = trackInfo.type;
        if (type == 1) { // TYPE_VIDEO
            VideoTrackInfo videoTrackInfo = (VideoTrackInfo)trackInfo;
            // Pieces keep this order: name, resolution, frame rate, bitrate; empty ones are
            // skipped.
            trackName = joinTrackParts(videoTrackInfo.name, formatResolution(videoTrackInfo.width, videoTrackInfo.height),
                    formatFrame(videoTrackInfo.frameRate), formatBitrate(videoTrackInfo));
        } else if (type == 2) { // TYPE_AUDIO
            AudioTrackInfo audioTrackInfo = (AudioTrackInfo)trackInfo;
            trackName = joinTrackParts(audioTrackInfo.name, formatLanguage(audioTrackInfo.language),
                    formatChannelCount(audioTrackInfo.channelCount), formatSampleRate(audioTrackInfo.sampleRate),
                    formatBitrate(audioTrackInfo));
        } else if (type == 3) { // TYPE_SUBTITLE
            // Subtitle tracks are labelled by language alone.
            trackName = formatLanguage(((SubtitleTrackInfo)trackInfo).language);
        } else {
            trackName = "";
        }
        // Also covers a known type whose every piece came back empty.
        if (trackName.isEmpty()) {
            trackName = resources.getString(R.string.track_unknown);
        }
        return trackName;
    }

    public final String joinTrackParts(String... parts) {
        String joined = "";
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                // Pieces nest to the left: for A, empty, B, C the result is item_list(item_list(A,
                // B), C), and all-empty input returns an empty string.
                if (TextUtils.isEmpty(joined)) {
                    joined = part;
                } else {
                    joined = resources.getString(R.string.item_list, joined, part);
                }
            }
        }
        return joined;
    }

    private String formatResolution(int width, int height) {
        // A 1920 by 0 track gives no resolution piece, because both sides must be positive.
        return width > 0 && height > 0 ? resources.getString(R.string.track_resolution, width, height) : "";
    }

    private String formatChannelCount(int channelCount) {
        if (channelCount < 1) {
            return "";
        }
        if (channelCount == 1) {
            return resources.getString(R.string.track_mono);
        }
        if (channelCount == 8) {
            return resources.getString(R.string.track_surround_7_point_1);
        }
        if (channelCount != 2) {
            // Reached for 3 to 7 and for 9 or more: 6 and 7 read as 5.1, the rest as generic
            // surround.
            return channelCount != 6 && channelCount != 7 ? resources.getString(R.string.track_surround) : resources.getString(R.string.track_surround_5_point_1);
        }
        return resources.getString(R.string.track_stereo);
    }

    public final String formatBitrate(MediaTrackInfo trackInfo) {
        float bitrate = trackInfo.bitrate;
        // The negated test rejects NaN as well as zero and negatives.
        if (!(bitrate > 0.0f)) {
            return "";
        }
        // Divides by one million, so 2,500,000 becomes 2.5 before decimal formatting.
        return resources.getString(R.string.track_bitrate, FileMimeUtils.formatDecimal(bitrate / 1000000.0f));
    }

    private String formatSampleRate(float sampleRate) {
        if (!(sampleRate > 0.0f)) {
            return "";
        }
        // Divides by 1000, so 44,100 becomes 44.1.
        return resources.getString(R.string.track_sampleRate, FileMimeUtils.formatDecimal(sampleRate / 1000.0f));
    }

    private String formatFrame(float frameRate) {
        if (!(frameRate > 0.0f)) {
            return "";
        }
        // Frame rate is formatted as given, with no scaling.
        return resources.getString(R.string.track_frameRate, FileMimeUtils.formatDecimal(frameRate));
    }

    public final String formatLanguage(String language) {
        // "und", the undetermined-language code, counts as no language.
        if (TextUtils.isEmpty(language) || "und".equals(language)) {
            return "";
        }
        Locale locale;
        if (Util.SDK_INT >= 21) {
            // forLanguageTag parses full tags such as en-US, while the older path passes the whole
            // string as the language.
            locale = Locale.forLanguageTag(language);
        } else {
            locale = new Locale(language);
        }
        // The display name is given in the device's default locale.
        return locale.getDisplayName();
    }

}
