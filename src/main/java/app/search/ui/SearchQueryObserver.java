/*
 * Reruns the search whenever the observed value changes. The passed value is unused, because
 * search() reads keywordInput itself.
 */
package app.search.ui;

import androidx.lifecycle.Observer;

import com.pelvalix.mirroring.tvcast.activity.search.SearchActivity;

public final class SearchQueryObserver implements Observer {
    public final SearchActivity activity;

    public SearchQueryObserver(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onChanged(Object query) {
        activity.viewModel.search();
    }
}
