// Stand-in for ExoPlayer's com.google.android.exoplayer2.source.MediaSourceFactory (not served here).
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

public interface MediaSourceFactory {
    MediaSource createMediaSource(MediaItem mediaItem);
}
