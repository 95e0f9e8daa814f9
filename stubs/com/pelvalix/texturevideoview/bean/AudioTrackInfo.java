// Part of the video view library com.pelvalix.texturevideoview (not served here), written from its
// callers in the app.
package com.pelvalix.texturevideoview.bean;

public class AudioTrackInfo extends MediaTrackInfo {
    public String name, language;
    public int channelCount;
    public float sampleRate;

    public AudioTrackInfo() {
        super(2);
    }
}
