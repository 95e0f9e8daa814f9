// Stand-in for the Daguerre photo picker's image-loader hook: the app's loader declares nothing,
// so the picker draws its thumbnails itself.
package com.jay.daguerre;

public interface ImageLoader {
}
