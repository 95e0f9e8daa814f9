// Stand-in for ExoPlayer's com.google.android.exoplayer2.text.CaptionStyleCompat (not served here): the
// subtitle colours.
package com.google.android.exoplayer2.text;

import android.graphics.Color;

public final class CaptionStyleCompat {
    public static final CaptionStyleCompat DEFAULT = new CaptionStyleCompat(Color.WHITE, Color.BLACK);

    /**
     * Only two colours here, while ExoPlayer's style adds window, edge and typeface.
     */
    public final int foregroundColor, backgroundColor;

    public CaptionStyleCompat(int foregroundColor, int backgroundColor) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
    }
}
