/*
 * Deletes videos and whole video directories off the main thread. Each video loses its file, its
 * local "videos" row and its media store row, and a directory has each of its videos deleted
 * before it is dropped by bucket id. When it finishes, it starts the next task in
 * VideoLauncher.taskQueue, so queued tasks run in turn.
 */
package app.ui.fragment

import android.os.AsyncTask
import app.util.ParallelThreadExecutor
import app.video.repository.VideoProvider
import app.video.repository.VideoRepository
import com.pelvalix.mirroring.tvcast.videos.bean.Video
import com.pelvalix.mirroring.tvcast.videos.bean.VideoDirectory
import com.pelvalix.mirroring.tvcast.videos.bean.VideoListItem
import java.io.File

class DeleteVideosTask(
        val items: Array<VideoListItem>,
        val repository: VideoRepository,
        val executor: ParallelThreadExecutor
) : AsyncTask<Unit, Unit, Unit>() {
    fun deleteVideo(video: Video) {
        // look up the stored path and delete the file itself
        val cursor = repository.resolver.query(VideoProvider.CONTENT_URI, VideoRepository.PROJECTION, "_id=${video.id}", null, null)
        // A null cursor or no matching row leaves stored null, so no file is deleted, but the rows
        // below still are.
        val stored: Video? = if (cursor != null) {
            try {
                if (cursor.moveToFirst()) repository.buildVideo(cursor) else null
            } finally {
                cursor.close()
            }
        } else {
            null
        }
        if (stored != null) {
            File(stored.path).delete()
        }
        // the local row is only removed when exactly one media store row was deleted
        repository.database.beginTransaction()
        try {
            repository.database.delete("videos", "_id=${video.id}", null)
            // The media store delete runs outside this transaction, so it stands even if the local
            // delete is rolled back.
            if (repository.resolver.delete(VideoProvider.CONTENT_URI, "_id=${video.id}", null) == 1) {
                repository.database.setTransactionSuccessful()
            }
        } finally {
            repository.database.endTransaction()
        }
    }

    override fun doInBackground(vararg units: Unit) {
        // Items that are neither Video nor VideoDirectory are skipped.
        items.forEach { item ->
            if (item is Video) {
                deleteVideo(item)
            } else if (item is VideoDirectory) {
                item.videos.forEach { deleteVideo(it) }
                repository.deleteDirectory(item.bucketId())
            }
        }
    }

    override fun onPostExecute(unit: Unit) {
        // run the next queued task
        VideoLauncher.taskQueue.poll()
        // poll drops the head and peek starts the new head; on an empty queue nothing runs.
        VideoLauncher.taskQueue.peek()?.executeOnExecutor(executor)
    }
}
