/*
 * Replaces the adapter's list with a copy of each emitted list and rebinds all rows.
 */
package app.ui.browser.artist;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts each new artist list into the adapter.
 */
public final class ArtistListObserver implements Observer<List<String>> {

    public final ArtistListAdapter adapter;

    public ArtistListObserver(ArtistListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(List<String> artists) {
        // The copy keeps the adapter's list apart from the LiveData value, and the emitted list
        // must be non-null.
        adapter.artists = new ArrayList<>(artists);
        adapter.notifyDataSetChanged();
    }
}
