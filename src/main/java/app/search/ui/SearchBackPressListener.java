/*
 * Back-press callback for an EditTextEx that holds the one SearchActivity it was made for.
 */
package app.search.ui;

import com.pelvalix.mirroring.tvcast.activity.search.SearchActivity;
import com.pelvalix.mirroring.tvcast.widget.EditTextEx;

/**
 * Back-press listener bound to one search activity.
 */
public final class SearchBackPressListener implements EditTextEx.OnBackPressListener {
    public final SearchActivity activity;

    public SearchBackPressListener(SearchActivity activity) {
        this.activity = activity;
    }
}
