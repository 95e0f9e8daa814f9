/*
 * Starts playback from a tapped search result. It builds a playlist from the view model's current
 * result list, names it after the search scope, hands it to the player client at the tapped
 * position, and shows a start-playing toast.
 */
package app.search.ui;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.selection.ClickBinder;

import c.i.a.AppHelper;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.activity.search.SearchActivity;
import com.pelvalix.mirroring.tvcast.store.Music;

import java.util.List;

import snow.player.PlayerClient;

public final class SearchItemClickListener implements ClickBinder.ClickCallback {
    public final SearchActivity activity;

    public SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onItemClick(int position, int viewId, View view, RecyclerView.ViewHolder holder) {
        SearchActivity activity = this.activity;
        PlayerClient client = activity.playerClient;
        SearchViewModel viewModel = activity.viewModel;
        List<Music> results = viewModel.results.getValue();
        String playlistName;
        // The name gets a scope prefix: artist "Abc" gives "artist:Abc", album "Abc" gives
        // "album:Abc", a music list keeps its bare name, and any other type gets an empty name.
        switch (viewModel.searchType.ordinal()) {
            case 1:
                playlistName = "artist:" + viewModel.keyword;
                break;
            case 2:
                playlistName = "album:" + viewModel.keyword;
                break;
            case 0:
                playlistName = viewModel.keyword;
                break;
            default:
                playlistName = "";
        }
        // position indexes the same sorted results the adapter copied, so it marks the tapped song
        // in both the playlist and the start index.
        client.setPlaylist(AppHelper.createPlaylist(playlistName, results, position), position, true);
        Toast.makeText(activity.getApplicationContext(), R.string.toast_start_playing, Toast.LENGTH_SHORT).show();
    }
}
