// Stand-in for com.jay.daguerre.internal.ConfigParams (Daguerre photo picker): the picker's
// options, one shared set filled in before the picker starts (the image loader, the MIME types
// listed, and the MIME type as the caller sets it).
package com.jay.daguerre.internal;

import com.jay.daguerre.provider.ImageLoader;

public final class ConfigParams {
    public ImageLoader mImageLoader;
    public String[] mimeTypes;
    public int mimeType;

    public static final class InstanceHolder {
        public static final ConfigParams INSTANCE = new ConfigParams();
    }
}
