// Stand-in for the Daguerre photo picker's options: one shared set, filled in before the picker
// starts (a: image loader, b: the MIME types listed, c: as the caller sets it).
package com.jay.daguerre.internal;

import com.jay.daguerre.ImageLoader;

public final class Options {
    public ImageLoader a;
    public String[] b;
    public int c;

    public static final class Holder {
        public static final Options a = new Options();
    }
}
