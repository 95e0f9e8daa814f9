/*
 * Receives VideoDirListLoader's flat video list, or null when nothing loaded.
 */
package app.loader

import com.pelvalix.mirroring.tvcast.videos.bean.Video

interface DirListListener {

    fun onVideosLoaded(videos: List<Video>?)
}
