package app.search.ui;

import androidx.lifecycle.Observer;

import com.pelvalix.mirroring.tvcast.activity.search.SearchActivity;

public final class SearchQueryObserver implements Observer {
    public final SearchActivity activity;

    public SearchQueryObserver(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onChanged(Object o) {
        SearchActivity activity = this.activity;
        String query = (String) o;
        // search() reads its own query from keywordInput, so the delivered value is not passed on.
        activity.viewModel.search();
    }
}
