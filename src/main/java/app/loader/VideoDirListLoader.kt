/*
 * Reads all videos from the provider, groups them by parent directory and builds the list for
 * TaskLoader listeners. A group with more than one video becomes a stored directory item, and a
 * single video stands alone; directories are placed before the videos. Stored directories missing
 * from the new list are then deleted. The task returns both that list and the flat video list:
 * onPostExecute passes the first to TaskLoader listeners and a separate copy of the second to each
 * DirListListener. Exceptions in registration, launch, reading, cleanup and delivery are caught
 * and handed to report or log instead of propagating.
 */
package app.loader

import android.content.Context
import android.os.AsyncTask
import androidx.collection.ArrayMap
import app.util.ParallelThreadExecutor
import app.video.repository.VideoProvider
import app.video.repository.VideoRepository
import app.video.util.deepCopy
import app.video.util.insertVideoDir
import app.video.util.reordered
import app.video.util.sortItems
import app.video.util.totalSize
import com.pelvalix.mirroring.tvcast.videos.App
import com.pelvalix.mirroring.tvcast.videos.bean.Video
import com.pelvalix.mirroring.tvcast.videos.bean.VideoListItem
import java.io.File
import java.util.ArrayList
import java.util.LinkedList

class VideoDirListLoader(
        context: Context,
) : TaskLoader<Void?, List<VideoListItem>?>(context) {

    /**
     * DirListListener objects are kept in a list separate from the TaskLoader listeners, and
     * duplicates are ignored.
     */
    fun addListener(listener: DirListListener) {
        try {
            if (videoListeners == null) {
                videoListeners = LinkedList()
            }
            if (!(videoListeners)!!.contains(listener)) {
                videoListeners!!.add(listener)
            }
        } catch (e: NullPointerException) {
            "activity splash".report(e)
        } catch (e: Exception) {
            "activity splash".log(e)
        }
    }

    /**
     * Returns null when no listener was ever added; otherwise returns whether this one was
     * removed.
     */
    fun removeListener(listener: DirListListener): Boolean? {
        return videoListeners?.remove(listener)
    }

    override fun createTask(): AsyncTask<*, *, *> {
        val task = DirListTask()
        try {
            task.executeOnExecutor(ParallelThreadExecutor.getInstance())
        } catch (e: NullPointerException) {
            "activity splash".report(e)
        } catch (e: Exception) {
            "activity splash".log(e)
        }
        return task
    }

    private var videoListeners: MutableList<DirListListener>? = null

    /**
     * This is a plain AsyncTask, not a BaseTask, because its result is an array of two lists, so
     * it calls notifyStart and notifyResult itself.
     */
    private inner class DirListTask : AsyncTask<Void?, Void?, Array<Any?>?>() {
        override fun onPreExecute() = notifyStart()
        override fun doInBackground(vararg params: Void?): Array<Any?>? {
            val repository = VideoRepository[appContext];
            // A null cursor returns null, which reaches notifyResult as null and gives each
            // DirListListener null.
            val cur = repository.resolver.query(VideoProvider.CONTENT_URI, VideoRepository.PROJECTION, null, null, null)
                    ?: return null
            var videos: LinkedList<Video>? = null
            // A failure while reading is caught, and the videos read so far are still grouped.
            try {
                while (!isCancelled && cur.moveToNext()) {
                    val video = repository.buildVideo(cur)
                    if (videos == null) {
                        videos = LinkedList()
                    }
                    videos.add(video)
                }
                cur.close()
            } catch (e: NullPointerException) {
                "activity splash".report(e)
            } catch (e: Exception) {
                "activity splash".log(e)
            }
            videos.sortItems()
            var items: ArrayList<VideoListItem>? = null
            if (videos != null && videos.size != 0) {
                // Group the videos by their parent directory
                val map = ArrayMap<String, Any?>()
                for (video in videos) {
                    val path: String = video.path
                    // The key is the path up to its last separator: "/a/b/c.mp4" gives "/a/b".
                    val key = path.substring(0, path.lastIndexOf(File.separatorChar))
                    var value: ArrayList<Video>? = null
                    // The stored keys are scanned one by one, and a video joins the list of the
                    // first key that isSamePath accepts. Only unmatched keys create a new group.
                    val iterator: Iterator<String> = (map.keys).iterator()
                    while (iterator.hasNext()) {
                        val existingKey = iterator.next()
                        if (isSamePath(existingKey, key, true)) {
                            @Suppress("UNCHECKED_CAST")
                            value = map[existingKey] as ArrayList<Video>
                            break
                        }
                    }
                    if (value == null) {
                        value = ArrayList()
                        map.put(key, value)
                    }
                    value!!.add(video)
                }
                var idx = 0
                while (idx < map.size) {
                    @Suppress("UNCHECKED_CAST")
                    var value: List<Video> = map.valueAt(idx) as MutableList<Video>
                    // A group of one is replaced by the video itself, so a folder holding a single
                    // file is listed as that file.
                    if (value.size == 1) {
                        map.setValueAt(idx, value[0])
                    } else {
                        val dirRepository = VideoRepository[App.instance!!];
                        val key: String = map.keyAt(idx) as String

                        // An existing directory row is reused; otherwise insertVideoDir creates
                        // one, and existed decides the isNew handling below.
                        var videoDir = dirRepository.findDirectory(key)
                        val existed = videoDir != null

                        if (videoDir == null) {
                            videoDir = dirRepository.insertVideoDir(key);
                        }

                        // totalSize is recomputed from the current videos on every load.
                        videoDir!!.totalSize = value.totalSize
                        var needsSorting: Boolean = false
                        // On first insertion, isNew is cleared and saved for all its videos. An
                        // existing directory keeps the flags and, when any is set, is ordered with
                        // reordered instead of sortItems.
                        if (!existed) {  /*first time inserting the videodir in the database*/
                            for (it in value) {
                                if (it.isNew) {
                                    it.isNew = false
                                    dirRepository.updateVideo(it, false)
                                }
                            }
                        } else if (value.any { it.isNew }) {
                            needsSorting = (value.any { it.isNew })
                        }

                        value =
                                if (needsSorting)
                                    value.reordered()
                                else {
                                    (value as MutableList<Video>).sortItems()
                                    value
                                }
                        // After this step, every map value is either a lone Video or a directory
                        // item holding its ordered videos.
                        videoDir.videos = value
                        map.setValueAt(idx, videoDir)
                    }
                    ++idx
                }
                idx = 0
                var directories: LinkedList<VideoListItem>? = null
                // The values are split into directories and plain videos. Example: values [dirX,
                // v1, dirY] give items [v1] and directories [dirX, dirY]. Each part is sorted,
                // then the directories are inserted at index 0, so all folders come before single
                // files.
                while (idx < map.size) {
                    if (items == null) {
                        items = ArrayList()
                    }
                    val item = map.valueAt(idx) as VideoListItem
                    if (item.isDirectory()) {
                        if (directories == null) {
                            directories = LinkedList();
                        }
                        directories.add(item)
                    } else {
                        items.add(item)
                    }
                    ++idx
                }
                if (items != null) {
                    items.sortItems()
                    if (directories != null) {
                        directories.sortItems()
                        items.addAll(0, directories)
                    }
                }
            }
            if (items != null) {
                // Drop the stored directories that no longer hold any video
                try {
                    val cursor = repository.database.rawQuery("SELECT * FROM videodirs", null)
                    if (cursor != null) {
                        while (!isCancelled && cursor.moveToNext()) {
                            val directory = repository.buildVideoDir(cursor)
                            // Each stored row is rebuilt and checked with contains, so the result
                            // depends on how the directory type defines equality. A cancel stops
                            // the cleanup partway.
                            if (!(items.contains(directory))) {
                                repository.deleteDirectory(directory.path)
                            }
                        }
                        cursor.close()
                    }
                } catch (e: NullPointerException) {
                    "activity splash".report(e)
                } catch (e: Exception) {
                    "activity splash".log(e)
                }
            }
            // items is non-null only when videos was non-empty, so videos!! holds here; the flat
            // list is copied into a new ArrayList for the second slot.
            return items?.let { return@let arrayOf<Any?>(items, ArrayList(videos!!)) }
        }

        override fun onPostExecute(result: Array<Any?>?) {
            // A null result sends null to TaskLoader listeners and leaves videos null.
            notifyResult(result?.get(0) as List<VideoListItem>?)
            val videos = result?.get(1) as ArrayList<Video>?
            if (videoListeners!=null) {
                try {
                    if (videoListeners!!.isNotEmpty()) {
                        var i = videoListeners!!.size - 1
                        while (i >= 0) {
                            // Each listener gets its own clone of the list, which deepCopy then
                            // fills from the original; listeners are walked from last to first, as
                            // in TaskLoader.
                            val items = videos?.clone() as? MutableList<Video>
                            if (items != null) {
                                items.deepCopy(videos)
                            }
                            videoListeners!![i].onVideosLoaded(items)
                            i--
                        }
                    }
                } catch (e: NullPointerException) {
                    "activity splash".report(e)
                } catch (e: Exception) {
                    "activity splash".log(e)
                }
            }
        }


    }
}
