/*
 * Receives search results on the main thread, sorts them in place by title with the view model's
 * comparator, and publishes them. It sets the not-found message only when the list is empty.
 */
package app.search.ui;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.store.Music;

import java.util.Collections;
import java.util.List;

public final class SearchResultConsumer implements io.reactivex.functions.Consumer {
    public final SearchViewModel viewModel;

    public SearchResultConsumer(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }
    @Override
    public final void accept(Object result) {
        SearchViewModel viewModel = this.viewModel;
        List<Music> results = (List<Music>) result;
        Collections.sort(results, viewModel.titleComparator);

        viewModel.results.setValue(results);
        if (results.isEmpty()) {
            viewModel.emptyMessage.setValue(viewModel.getApplication().getString(R.string.empty_not_found));
        }
    }
}
