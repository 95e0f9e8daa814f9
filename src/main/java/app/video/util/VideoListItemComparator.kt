/*
 * Orders video list items so that non-Video items come before Video items. Within each group,
 * items are ordered by primary sort key and, on ties, by secondary sort key, both ignoring case.
 */
package app.video.util

import com.pelvalix.mirroring.tvcast.videos.bean.Video
import com.pelvalix.mirroring.tvcast.videos.bean.VideoListItem

object VideoListItemComparator : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        // These casts throw ClassCastException for any argument that is not a VideoListItem.
        val i1 = o1 as VideoListItem
        val i2 = o2 as VideoListItem
        if ((i1 is Video) && i2 !is Video) {
            return 1
        } else if (i1 !is Video && i2 is Video) {
            return -1
        }
        var result = i1.primarySortKey().compareTo(i2.primarySortKey(), ignoreCase = true)
        if (result == 0) {
            result = i1.secondarySortKey().compareTo(i2.secondarySortKey(), ignoreCase = true)
        }
        return result
    }
}
