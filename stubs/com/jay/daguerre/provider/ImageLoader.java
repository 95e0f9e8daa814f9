// Stand-in for com.jay.daguerre.provider.ImageLoader (Daguerre photo picker), the image-loader
// hook: the app's loader declares nothing, so the picker draws its thumbnails itself.
package com.jay.daguerre.provider;

public interface ImageLoader {
}
