// Part of the video view library com.pelvalix.texturevideoview (not served here), written from its
// callers in the app.
package com.pelvalix.texturevideoview.bean;

public class MediaTrackInfo extends TrackInfo {
    /** Bits per second; 0 when unknown. */
    public float bitrate;

    public MediaTrackInfo(int type) {
        super(type);
    }
}
