/*
 * Extension helpers for lists of video items: comparing, copying and replacing list contents,
 * summing video sizes, sorting with selected items first, and inserting a directory record into
 * the data source. The copy and replace helpers overwrite elements in place when the sizes match
 * and rebuild the list otherwise.
 */
package app.video.util

import android.view.View
import android.view.ViewGroup
import app.video.FileUtils
import app.video.util.repository.VideoDataSource
import com.pelvalix.mirroring.tvcast.videos.bean.Video
import com.pelvalix.mirroring.tvcast.videos.bean.VideoDirectory
import com.pelvalix.mirroring.tvcast.videos.bean.VideoListItem
import java.util.LinkedList

/**
 * A null other counts as equal only to an empty list; otherwise the items are compared pairwise,
 * in order, with isSameAs.
 */
fun <T : VideoListItem> sameVideos(list : List<T>, other: List<T>?) : Boolean {
    if (other == null) {
        return list.isEmpty()
    }
    if (other.size != list.size) {
        return false
    }
    for (i in list.indices) {
        if (!list[i].isSameAs(other[i])) {
            return false
        }
    }
    return true
}

val Collection<Video>.totalSize: Long
    get() {
        var totalSize: Long = 0L
        for (video in this) {
            totalSize += video.size
        }
        return totalSize
    }

/**
 * Fills this list with duplicates of src's items, so later changes to the copies leave src
 * untouched.
 */
fun <T: VideoListItem> MutableList<T>.deepCopy(src: List<T>) {
    if (size == src.size) {
        for (i in indices) {
            this[i] = src[i].duplicate() as T
        }
    } else {
        clear()
        addAll(ArrayList(src.map { it.duplicate() as T }))
    }
}

fun ViewGroup.get(index: Int): View {
    return  getChildAt(index) ?: throw IndexOutOfBoundsException("Index: $index, Size: $childCount")
}

fun VideoDataSource.insertVideoDir(directory: String) : VideoDirectory {
    val videoDir = VideoDirectory()
    videoDir.setFileName(FileUtils.getFileNameFromFilePath(directory))
    videoDir.setDirectoryPath(directory)
    insert(videoDir)
    return videoDir
}

/**
 * Returns a sorted copy with the selected items moved to the front; sorted order is kept within
 * both the selected and the unselected group.
 */
fun <T : VideoListItem> List<T>.reordered() :List<T> {
    val reordered = toMutableList()
    reordered.sortItems()
    val selected = LinkedList<T>()
    for (item in reordered) {
        if (item.isSelected()) {
            selected.add(item)
        }
    }
    if (!selected.isEmpty()) {
        reordered.removeAll(selected)
        reordered.addAll(0, selected)
    }
    return reordered
}

/**
 * A null items list empties this list.
 */
fun <T> MutableList<T>.set(items: List<T>?) {
    if (items == null) {
        clear()
    } else if (size == items.size) {
        for (i in items.indices) {
            this[i] = items[i]
        }
    } else {
        clear()
        addAll(items)
    }
}

fun <T: VideoListItem> MutableList<T>?.sortItems() {
    this?.sortWith(VideoListItemComparator)
}
