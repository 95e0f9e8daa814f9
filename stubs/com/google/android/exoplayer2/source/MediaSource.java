// Stand-in for ExoPlayer's com.google.android.exoplayer2.source.MediaSource (not served here): the item
// and the context its data is read with.
package com.google.android.exoplayer2.source;

import android.content.Context;

import com.google.android.exoplayer2.MediaItem;

public class MediaSource {
    public final Context context;
    public final MediaItem mediaItem;

    public MediaSource(Context context, MediaItem mediaItem) {
        this.context = context;
        this.mediaItem = mediaItem;
    }
}
