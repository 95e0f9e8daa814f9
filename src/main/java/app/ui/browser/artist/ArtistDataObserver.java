/*
 * Turns the current music item into the index of its artist in the loaded list and marks that row,
 * or clears the mark when there is none.
 */
package app.ui.browser.artist;

import androidx.lifecycle.Observer;

import com.pelvalix.mirroring.tvcast.activity.browser.artist.ArtistBrowserActivity;

import java.util.List;

import snow.player.audio.MusicItem;

/**
 * Marks the row of the artist that is playing.
 */
public final class ArtistDataObserver implements Observer<Object> {

    public final ArtistBrowserActivity activity;
    public final ArtistListAdapter adapter;

    public ArtistDataObserver(ArtistBrowserActivity activity, ArtistListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onChanged(Object data) {
        MusicItem musicItem = (MusicItem) data;
        List<String> artists = activity.viewModel.artists.getValue();
        // A null item, no list, or an artist not in the list gives -1. Example: with artists [A,
        // B, C] and B playing, the index is 1.
        int index = musicItem == null || artists == null ? -1 : artists.indexOf(musicItem.artist);
        if (index < 0) {
            adapter.selectionManager.clearSelection();
        } else {
            adapter.selectionManager.select(index, true);
        }
    }
}
