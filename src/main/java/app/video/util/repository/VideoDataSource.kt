package app.video.util.repository

import com.pelvalix.mirroring.tvcast.videos.bean.VideoDirectory

/**
 * Where the folders of the video list are kept.
 */
interface VideoDataSource {
    fun insert(directory: VideoDirectory)
}
