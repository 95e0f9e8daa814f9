// Stand-in for ExoPlayer's com.google.android.exoplayer2.MediaItem (not served here): a media uri.
package com.google.android.exoplayer2;

import android.net.Uri;

public final class MediaItem {
    public final Uri uri;

    private MediaItem(Uri uri) {
        this.uri = uri;
    }

    /** The item for uri. */
    public static MediaItem fromUri(Uri uri) {
        return new MediaItem(uri);
    }
}
