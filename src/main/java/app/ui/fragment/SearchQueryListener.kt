/*
 * Listener that copies each trimmed query change into the owning VideoListFragment and asks it to
 * refresh its list.
 */
package app.ui.fragment

import androidx.appcompat.widget.SearchView

/**
 * The SearchView.QueryTextListener.
 */
class SearchQueryListener(private val owner: VideoListFragment) : SearchView.OnQueryTextListener {

    /**
     * Returning true consumes the submit, so SearchView performs no default action.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean {
        owner.searchQuery = newText.trim()
        owner.updateList(true)
        return true
    }
}
