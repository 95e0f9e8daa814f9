/*
 * Pushes each new result list into the search adapter as a fresh copy and redraws every row. The
 * full refresh also covers the switch between the single empty row and song rows.
 */
package app.search.ui;

import androidx.lifecycle.Observer;

import com.pelvalix.mirroring.tvcast.store.Music;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class SearchResultObserver implements Observer {
    public final SearchResultAdapter adapter;

    public SearchResultObserver(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public final void onChanged(Object value) {
        SearchResultAdapter adapter = this.adapter;
        List<Music> data = (List<Music>) value;
        Objects.requireNonNull(adapter);
        adapter.items = new ArrayList<>(data);
        adapter.notifyDataSetChanged();
    }
}
