// Part of the video view library com.pelvalix.texturevideoview (not served here), written from its
// callers in the app.
package com.pelvalix.texturevideoview.bean;

public class SubtitleTrackInfo extends TrackInfo {
    public String language;

    public SubtitleTrackInfo() {
        super(3);
    }
}
