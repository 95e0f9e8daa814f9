// Stand-in for ExoPlayer's com.google.android.exoplayer2.DefaultRenderersFactory (not served here).
// The stand-in player renders through android.media.MediaPlayer, so it only carries the context.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    public final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }
}
