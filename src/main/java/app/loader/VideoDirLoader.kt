package app.loader

import android.content.Context
import android.os.AsyncTask
import app.util.ParallelThreadExecutor
import app.video.repository.VideoProvider
import app.video.repository.VideoRepository
import app.video.util.reordered
import com.pelvalix.mirroring.tvcast.videos.bean.Video
import com.pelvalix.mirroring.tvcast.videos.bean.VideoDirectory
import java.io.File
import java.util.LinkedList

/**
 * Loads the videos directly inside one directory; gives no result when the path is null or nothing
 * matches.
 */
class VideoDirLoader(val videoDir: VideoDirectory, context: Context) : TaskLoader<Void, List<Video>?>(context) {

    override fun createTask(): AsyncTask<*, *, *> =
            VideoDirTask().apply {
                executeOnExecutor(ParallelThreadExecutor.getInstance())
            }

    private inner class VideoDirTask : BaseTask<Void>() {
        override fun doInBackground(vararg params: Void?): List<Video>? {
            var items: List<Video>? = null

            val repository = VideoRepository.get(appContext)

            val path = videoDir.path

            // Only the videos placed directly in this directory, not in its subdirectories
            val cursor = if (path != null) {
                // With path "/a/b" (length 4), SUBSTR(_data,1,4) must equal the path ignoring
                // case, position 5 must be the separator, and SUBSTR(_data,6) skips it.
                // "/a/b/c.mp4" leaves "c.mp4" and matches; "/a/b/x/c.mp4" leaves "x/c.mp4", which
                // contains a separator, and "/a/bc.mp4" has no separator at 5: both are excluded.
                val length = path.length
                repository.resolver.query(VideoProvider.CONTENT_URI,
                        VideoRepository.PROJECTION,
                        "SUBSTR(_data,1,$length)='${repository.escape(path)}'" +
                                " COLLATE NOCASE" +
                                " AND SUBSTR(_data,${length + 1},1)=?" +
                                " AND SUBSTR(_data,${length + 2}) NOT LIKE '%${File.separator}%'",
                        arrayOf(File.separator),
                        null)
            } else
                null

            cursor?.let {
                var videos: LinkedList<Video>? = null
                // Checked on every row so cancel() stops the scan promptly.
                while (!isCancelled && it.moveToNext()) {
                    val video = repository.buildVideo(it)
                    if (videos == null) {
                        videos = LinkedList()
                    }
                    videos.add(video)
                }

                it.close()

                // Stays null when no row matched.
                items = videos?.let { list ->
                    list.reordered()
                }
            }

            return items
        }
    }
}
