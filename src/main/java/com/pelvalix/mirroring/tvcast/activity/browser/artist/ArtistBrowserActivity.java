/*
 * Shows a list of artist names in a RecyclerView, fed by an ArtistViewModel. It also follows the
 * playing item of a PlayerViewModel set up against AppPlayerService. The adapter is built from the
 * artists LiveData's current value and then kept in step by ArtistListObserver. ArtistDataObserver
 * handles changes to the playing item, and ArtistItemClickListener handles item clicks. Both the
 * banner and ad containers are looked up, but only the banner's visibility is changed here.
 */
package com.pelvalix.mirroring.tvcast.activity.browser.artist;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import snow.player.lifecycle.PlayerViewModel;
import app.image.request.base.BaseBrowserActivity;
import app.ui.browser.artist.ArtistDataObserver;
import app.ui.browser.artist.ArtistItemClickListener;
import app.ui.browser.artist.ArtistListAdapter;
import app.ui.browser.artist.ArtistListObserver;
import app.ui.browser.artist.ArtistViewModel;
import c.i.a.AppHelper;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.service.AppPlayerService;

import java.util.List;

public class ArtistBrowserActivity extends BaseBrowserActivity{

    public RecyclerView recyclerView;
    /**
     * Looked up in onCreate but not used again in this class.
     */
    public FrameLayout adViewContainer;
    public ArtistViewModel viewModel;

    public PlayerViewModel playerViewModel;
    public LinearLayout bannerContainer;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_browser);
        bannerContainer = findViewById(R.id.container_banner_adu);
        adViewContainer = findViewById(R.id.ad_view_container);

        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        viewModel = viewModelProvider.get(ArtistViewModel.class);
        playerViewModel = viewModelProvider.get(PlayerViewModel.class);
        // Done before the playing-item LiveData of the same view model is observed.
        AppHelper.initPlayerViewModel(this, playerViewModel, AppPlayerService.class);

        recyclerView = findViewById(R.id.rvArtistBrowser);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // getValue may be null before the first value is set.
        List<String> artists = viewModel.artists.getValue();
        ArtistListAdapter adapter = new ArtistListAdapter(artists);
        recyclerView.setAdapter(adapter);
        viewModel.artists.observe(this, new ArtistListObserver(adapter));

        // Observed with this activity as lifecycle owner, so updates stop when the activity is
        // destroyed.
        playerViewModel.getPlayingMusicItem().observe(
                this,
                new ArtistDataObserver(this, adapter));

        // Clicks go through the adapter's clickHelper, wired up once the adapter is already
        // attached.
        adapter.clickHelper.clickCallback = new ArtistItemClickListener(this);
        // Uses the view type at position 1, read once during onCreate; later list updates do not
        // recheck it.
        if(adapter.getItemViewType(1) == 1){
            bannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Writes an error-level log with tag "srcdes" on every resume.
        Log.e("srcdes","1");

    }

    /**
     * Takes a View so the layout can bind it as a click handler that closes this activity.
     */
    public void finishSelf(View v) {
        finish();
    }



}
