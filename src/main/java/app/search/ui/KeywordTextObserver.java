/*
 * Copies each new keyword into the search adapter. If the adapter's empty-result text view is
 * still alive, it also shows the keyword there at once, without rebinding the list. A null keyword
 * throws.
 */
package app.search.ui;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import java.util.Objects;

public final class KeywordTextObserver implements Observer {
    public final SearchResultAdapter adapter;

    public KeywordTextObserver(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public final void onChanged(Object value) {
        SearchResultAdapter adapter = this.adapter;
        String text = (String) value;
        Objects.requireNonNull(adapter);
        Objects.requireNonNull(text);
        adapter.keyword = text;
        TextView view = adapter.keywordView.get();
        if (view != null) {
            view.setText(adapter.keyword);
        }
    }
}
