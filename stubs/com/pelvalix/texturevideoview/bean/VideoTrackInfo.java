// Part of the video view library com.pelvalix.texturevideoview (not served here), written from its
// callers in the app.
package com.pelvalix.texturevideoview.bean;

public class VideoTrackInfo extends MediaTrackInfo {
    public String name;
    public int width, height;
    public float frameRate;

    public VideoTrackInfo() {
        super(1);
    }
}
