// Stand-in for ExoPlayer's com.google.android.exoplayer2.source.ProgressiveMediaSource (not served here).
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class ProgressiveMediaSource extends MediaSource {

    ProgressiveMediaSource(DefaultDataSourceFactory dataSourceFactory, MediaItem mediaItem) {
        // Only the factory's context is kept, while ExoPlayer loads data through the factory's
        // sources.
        super(dataSourceFactory.context, mediaItem);
    }

    public static final class Factory implements MediaSourceFactory {
        public final DefaultDataSourceFactory dataSourceFactory;

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        @Override
        public MediaSource createMediaSource(MediaItem mediaItem) {
            return new ProgressiveMediaSource(dataSourceFactory, mediaItem);
        }
    }
}
