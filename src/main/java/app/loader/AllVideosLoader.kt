/*
 * Loads every video row from the repository's content provider on the shared parallel executor and
 * builds a Video from each. BaseTask's main-thread callbacks then deliver the sorted list to the
 * TaskLoader listeners.
 */
package app.loader

import android.content.Context
import android.os.AsyncTask
import app.util.ParallelThreadExecutor
import app.video.repository.VideoProvider
import app.video.repository.VideoRepository
import app.video.util.sortItems
import com.pelvalix.mirroring.tvcast.videos.bean.Video

class AllVideosLoader constructor(context: Context) : TaskLoader<Void, List<Video>?>(context) {

    override fun createTask(): AsyncTask<*, *, *> = AllVideosTask().apply {
        executeOnExecutor(ParallelThreadExecutor.getInstance())
    }

    private inner class AllVideosTask : BaseTask<Void>() {
        override fun doInBackground(vararg params: Void?): List<Video>? {
            // items stays null until the first row arrives, so a null cursor or an empty table
            // returns null rather than an empty list; cancellation stops reading between rows.
            var items: ArrayList<Video>? = null
            val repository = VideoRepository.get(appContext)
            val cursor = repository.resolver.query(VideoProvider.CONTENT_URI, VideoRepository.PROJECTION, null, null, null)
            if (cursor != null) {
                while (!isCancelled && cursor.moveToNext()) {
                    val video: Video = repository.buildVideo(cursor)
                    if (items == null) {
                        items = ArrayList()
                    }
                    items.add(video)

                }
                cursor.close()
                items.sortItems()
            }
            return items
        }
    }
}
