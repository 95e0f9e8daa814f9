// Stand-in for ExoPlayer's com.google.android.exoplayer2.audio.AudioAttributes (not served here).
package com.google.android.exoplayer2.audio;

public final class AudioAttributes {
    public final int contentType, flags, usage, allowedCapturePolicy;

    public AudioAttributes(int contentType, int flags, int usage, int allowedCapturePolicy, Object unused) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
        this.allowedCapturePolicy = allowedCapturePolicy;
    }

    /** The platform form, for the player that plays through android.media.MediaPlayer. */
    public android.media.AudioAttributes platform() {
        return new android.media.AudioAttributes.Builder().setContentType(contentType).setFlags(flags).setUsage(usage).build();
    }
}
