/*
 * Callbacks for VideoListItem actions: confirm, delete and batch dialogs each receive the action
 * to run, plus selection-mode queries and selection handling.
 */
package app.ui.fragment

import com.pelvalix.mirroring.tvcast.videos.bean.VideoListItem

interface VideoActionCallback<T : VideoListItem> {
    fun showConfirmDialog(item: T, action: () -> Unit)
    fun showDeleteDialog(item: T, action: () -> Unit)
    fun showBatchDialog(items: Array<T>, action: () -> Unit)
    fun isSelectionMode(): Boolean
    fun onItemSelected(item: T)
}
