// Part of the video view library com.pelvalix.texturevideoview (not served here), written from its
// callers in the app.
package com.pelvalix.texturevideoview.bean;

/**
 * One track of a video: type 1 video, 2 audio, 3 subtitle, 0 other.
 */
public class TrackInfo {
    public final int type;

    public TrackInfo(int type) {
        this.type = type;
    }
}
