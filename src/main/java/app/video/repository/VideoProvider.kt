package app.video.repository

import android.net.Uri
import android.provider.MediaStore

/**
 * The media store's video table, which the repository reads the videos from.
 */
object VideoProvider {
    @JvmField
    val CONTENT_URI: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
}
