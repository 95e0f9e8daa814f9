/*
 * Opens the artist detail screen for the tapped row, passing the artist name with an artist:
 * prefix as the ARTIST extra.
 */
package app.ui.browser.artist;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.selection.ClickBinder;

import com.pelvalix.mirroring.tvcast.activity.browser.artist.ArtistBrowserActivity;
import com.pelvalix.mirroring.tvcast.activity.detail.artist.ArtistDetailActivity;

import java.util.List;

/**
 * A tap on an artist opens that artist's songs.
 */
public final class ArtistItemClickListener implements ClickBinder.ClickCallback {

    public final ArtistBrowserActivity activity;

    public ArtistItemClickListener(ArtistBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, int id, View view, RecyclerView.ViewHolder viewHolder) {
        // Only the position is used; the id, view and holder arguments are ignored.
        List<String> artists = activity.viewModel.artists.getValue();
        // This also drops taps on the placeholder row, because with an empty list position 0 is
        // not below size 0.
        if (artists == null || position < 0 || position >= artists.size()) {
            return;
        }
        Intent intent = new Intent(activity, ArtistDetailActivity.class);
        intent.putExtra("ARTIST", "artist:" + artists.get(position));
        activity.startActivity(intent);
    }
}
