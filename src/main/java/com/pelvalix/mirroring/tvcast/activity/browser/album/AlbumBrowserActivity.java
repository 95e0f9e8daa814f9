/*
 * Shows a list of album names in a RecyclerView, backed by an AlbumViewModel. It also observes the
 * playing item of a PlayerViewModel that has been set up against AppPlayerService. The adapter
 * starts from the albums LiveData's current value, and AlbumListObserver passes it later values.
 * AlbumDataObserver reacts to changes in the playing item, and AlbumItemClickListener handles
 * clicks on items. The banner container is hidden when the adapter reports view type 1 at position
 * 1.
 */
package com.pelvalix.mirroring.tvcast.activity.browser.album;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import snow.player.lifecycle.PlayerViewModel;
import app.image.request.base.BaseBrowserActivity;
import app.image.request.base.browser.album.AlbumDataObserver;
import app.image.request.base.browser.album.AlbumItemClickListener;
import app.image.request.base.browser.album.AlbumListAdapter;
import app.image.request.base.browser.album.AlbumListObserver;
import app.image.request.base.browser.album.AlbumViewModel;
import c.i.a.AppHelper;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.service.AppPlayerService;

import java.util.List;

public class AlbumBrowserActivity extends BaseBrowserActivity {

    public RecyclerView recyclerView;

    public AlbumViewModel viewModel;

    public PlayerViewModel playerViewModel;
    public LinearLayout bannerContainer;
    
    /**
     * Takes a View so it can be bound as a click handler from the layout.
     */
    public void finishSelf(View v) {
        finish();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_browser);
        bannerContainer = findViewById(R.id.container_banner_adu);

        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        viewModel = viewModelProvider.get(AlbumViewModel.class);
        playerViewModel = viewModelProvider.get(PlayerViewModel.class);
        // The player view model is handed to AppHelper with the service class before its
        // playing-item LiveData is observed below.
        AppHelper.initPlayerViewModel(this, playerViewModel, AppPlayerService.class);

        recyclerView = findViewById(R.id.rvAlbumBrowser);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The value read here may be null if the LiveData has not been set yet.
        List<String> albums = viewModel.albums.getValue();
        AlbumListAdapter adapter = new AlbumListAdapter(albums);
        recyclerView.setAdapter(adapter);
        viewModel.albums.observe(this, new AlbumListObserver(adapter));

        playerViewModel.getPlayingMusicItem().observe(
                this,
                new AlbumDataObserver(this, adapter));

        // The callback is set after both observers are registered, on the adapter's clickBinder.
        adapter.clickBinder.clickCallback = new AlbumItemClickListener(this);
        // Checked once, in onCreate, against position 1.
        if(adapter.getItemViewType(1) == 1){
            bannerContainer.setVisibility(View.GONE);

        }
    }



}
