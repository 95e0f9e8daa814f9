package app.ui.fragment

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Reports the child as scrollable while no search query is set; otherwise
 * asks the RecyclerView whether it can scroll upward.
 */
class SwipeRefreshChildCheck(private val owner: VideoListFragment) : SwipeRefreshLayout.OnChildScrollUpCallback {
    override fun canChildScrollUp(layout: SwipeRefreshLayout, view: View?): Boolean {
        // The query must be exactly empty for the shortcut; canScrollVertically(-1) is true while
        // the list is not at its top.
        return if (owner.searchQuery == "") true else owner.mRecyclerView.canScrollVertically(-1)
    }
}
