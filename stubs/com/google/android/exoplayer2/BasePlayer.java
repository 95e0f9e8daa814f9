// Stand-in for ExoPlayer's com.google.android.exoplayer2.BasePlayer (not served here).
package com.google.android.exoplayer2;

public abstract class BasePlayer {
    public abstract void seekTo(long positionMs);
}
