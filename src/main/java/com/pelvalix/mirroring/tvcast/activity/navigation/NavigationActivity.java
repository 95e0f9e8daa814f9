/*
 * Hosts the app's main navigation screen and starts the browser, player, mirroring and history
 * screens from click handlers. onCreate sets up data binding and the player view models, and links
 * the activity-scoped NowPlayingViewModel to the player once. It also shows a local music scan
 * dialog on first launch and requests an in-app review flow. Each navigation handler refreshes
 * showAdsCount from the SHOW_ADS preference before starting its target. Only showPlaylist writes
 * that preference back, adding one to it. The review info obtained in onCreate is consumed later
 * in onBackPressed, which shows a review only if that info has arrived.
 */
package com.pelvalix.mirroring.tvcast.activity.navigation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import c.i.a.AppHelper;
import app.databinding.NavigationBinding;
import app.music.player.ui.dialog.LocalMusicScannerDialog;
import app.music.dialog.PlaylistFragment;
import app.image.request.base.AppBaseActivity;
import app.navigation.player.NowPlayingObserver;
import app.navigation.player.NowPlayingViewModel;
import app.navigation.player.ReviewInfoListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.activity.browser.album.AlbumBrowserActivity;
import com.pelvalix.mirroring.tvcast.activity.browser.artist.ArtistBrowserActivity;
import com.pelvalix.mirroring.tvcast.activity.favorite.FavoriteActivity;
import com.pelvalix.mirroring.tvcast.activity.history.HistoryActivity;
import com.pelvalix.mirroring.tvcast.activity.localmusic.LocalMusicActivity;
import com.pelvalix.mirroring.tvcast.activity.player.PlayerActivity;
import com.pelvalix.mirroring.tvcast.service.AppPlayerService;
import com.pelvalix.mirroring.tvcast.videos.miracast.screenmirror.screen_mirroring_miracast_wifi;

import java.util.Objects;

import snow.player.lifecycle.PlayerViewModel;

/**
 * Each public method taking a single View has the shape of a layout click handler, so the layout
 * can call it directly.
 */
public class NavigationActivity extends AppBaseActivity {

    /**
     * Pixel size read from resources at the end of onCreate, so it holds 0 until then.
     */
    public int albumIconCornerRadius;
    public PlayerViewModel viewModel;
    public NavigationBinding binding;
    public NowPlayingViewModel nowPlayingViewModel;
    public FrameLayout adViewContainer;

    public ReviewManager reviewManager;
    public ReviewInfo reviewInfo;
    public Bundle adRequestExtras;
    /**
     * Holds the SHOW_ADS value from the most recent handler call. showPlaylist stores this value
     * plus one.
     */
    public int showAdsCount=0;
    /**
     * Shared by all navigation handlers, so it always holds the intent built by the last one.
     */
    public Intent launchIntent = null;

    public void finishSelf(View view) {
        this.finish();
    }
    /**
     * Every navigation handler follows the same order: read preferences, log, build an explicit
     * intent from the application context, then start it.
     */
    public void navbtnMiracastgo(View view) {
        AppHelper.getIntPrefValue(this.getApplicationContext(),"setViewMode",0);
        // Passes 1 as the fallback argument, so showAdsCount becomes 1 when no SHOW_ADS value has
        // been written yet.
        showAdsCount =AppHelper.getIntPrefOrDefault(this.getApplicationContext(),"SHOW_ADS",1);
        Log.e("compteadshow_pref fb","="+showAdsCount);
        launchIntent=null;
        launchIntent = new Intent(getApplicationContext(), screen_mirroring_miracast_wifi.class);
        startActivity(launchIntent);
    }


    public void navigateToAlbumbtn(View view) {
        AppHelper.getIntPrefValue(this.getApplicationContext(),"setViewMode",0);
        showAdsCount =AppHelper.getIntPrefOrDefault(this.getApplicationContext(),"SHOW_ADS",1);
        Log.e("compteadshow_pref fb","=8");
        launchIntent=null;
        launchIntent = new Intent(getApplicationContext(), AlbumBrowserActivity.class);
        startActivity(launchIntent);
    }

    public void navigateToArtistBrowserbtn(View view) {
        AppHelper.getIntPrefValue(this.getApplicationContext(),"setViewMode",0);
        showAdsCount =AppHelper.getIntPrefOrDefault(this.getApplicationContext(),"SHOW_ADS",1);
        Log.e("compteadshow_pref fb","=9");
        launchIntent=null;
        launchIntent = new Intent(getApplicationContext(), ArtistBrowserActivity.class);
        startActivity(launchIntent);
    }

    public void navigateToFavoritebtn(View view) {
        AppHelper.getIntPrefValue(this.getApplicationContext(),"setViewMode",0);
        showAdsCount =AppHelper.getIntPrefOrDefault(this.getApplicationContext(),"SHOW_ADS",1);
        Log.e("compteadshow_pref fb","="+showAdsCount);
        launchIntent=null;
        launchIntent = new Intent(getApplicationContext(), FavoriteActivity.class);
        startActivity(launchIntent);
    }

    public void navigateToHistorybtn(View view) {
        AppHelper.getIntPrefValue(this.getApplicationContext(),"setViewMode",0);
        showAdsCount = AppHelper.getIntPrefOrDefault(this.getApplicationContext(),"SHOW_ADS",1);
        Log.e("compteadshow_pref fb","=4");
        launchIntent=null;
        launchIntent = new Intent(getApplicationContext(), HistoryActivity.class);
        startActivity(launchIntent);
    }

    public void navigateToLocalMusicbtn(View view) {
        AppHelper.getIntPrefValue(this.getApplicationContext(),"setViewMode",0);
        showAdsCount =AppHelper.getIntPrefOrDefault(this.getApplicationContext(),"SHOW_ADS",1);
        Log.e("compteadshow_pref fb","=2233");
        launchIntent=null;
        launchIntent = new Intent(getApplicationContext(), LocalMusicActivity.class);
        startActivity(launchIntent);
    }

    public void navigateToPlayerbtn(View view) {
        // Unlike the other handlers, this one keeps the setViewMode result so it can be logged
        // below along with showAdsCount.
        int setViewMode =AppHelper.getIntPrefValue( this.getApplicationContext(),"setViewMode", 0);
        showAdsCount =AppHelper.getIntPrefOrDefault(this.getApplicationContext(),"SHOW_ADS",1);
        Log.e("compteadshow_pref fb","=33");
        Log.e("compteadshow_pref ZA","="+showAdsCount);
        Log.e("compteadshow_pref BA","="+setViewMode );
        launchIntent=null;
        launchIntent = new Intent(getApplicationContext(), PlayerActivity.class);
        startActivity(launchIntent);
    }
    @Override
    public void onBackPressed() {
        // reviewInfo depends on the requestReviewFlow task started in onCreate. If the user backs
        // out before that task completes, no review is shown.
        if (reviewInfo != null){
            // launchReviewFlow returns at once with a Task. The back press goes ahead below
            // without waiting for the review UI to finish.
            Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    task.isSuccessful();
                }
            });
            super.onBackPressed();
        }else {
            super.onBackPressed();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before onCreate sets the view model and lifecycle owner on it
        // further down.
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_navigation);


        adViewContainer = findViewById(R.id.ad_view_container);
        adRequestExtras = new Bundle();
        // The bundle is rebuilt on every onCreate and carries only the content rating key with
        // value G.
        adRequestExtras.putString("max_ad_content_rating", "G");

        // Both view models come from the same provider scoped to this activity, so they survive
        // configuration changes.
        ViewModelProvider provider = new ViewModelProvider(this);
        this.viewModel = provider.get(PlayerViewModel.class);
        this.nowPlayingViewModel = provider.get(NowPlayingViewModel.class);

        // The player view model has to be initialised before the block below hands it to
        // NowPlayingViewModel and before playerClient is read from it.
        AppHelper.initPlayerViewModel(this, viewModel, AppPlayerService.class);

        // bind the navigation view model to the player only once
        NowPlayingViewModel navigationViewModel = this.nowPlayingViewModel;
        // NowPlayingViewModel is scoped to this activity and outlives recreation such as rotation.
        // The isObserving flag stops a second onCreate from registering the favorite lookup again and from
        // adding duplicate observeForever observers, which are not tied to any lifecycle.
        if (!navigationViewModel.isObserving) {
            navigationViewModel.isObserving = true;
            navigationViewModel.playerController = this.viewModel;
            navigationViewModel.favoriteManager.register();
            navigationViewModel.playerController.getPlayingMusicItem().observeForever(navigationViewModel.playingObserver);
            navigationViewModel.playerController.getTitle().observeForever(navigationViewModel.titleObserver);
            navigationViewModel.playerController.messageVisible.observeForever(navigationViewModel.visibilityObserver);
        }
        // playerClient is inherited from AppBaseActivity. It is read only after
        // initPlayerViewModel has run.
        this.playerClient = this.viewModel.getPlayerClient();


        this.binding.setNavigationViewModel(this.nowPlayingViewModel);
        this.binding.setLifecycleOwner(this);


        // This observer is bound to the activity lifecycle and is removed on destroy, unlike the
        // observeForever registrations above.
        this.viewModel.getPlayingMusicItem().observe(this, new NowPlayingObserver(this));


        //scan local music on the first launch only
        SharedPreferences preferences = this.getPreferences(MODE_PRIVATE);
        // The default of true means a missing key counts as a first launch.
        boolean scanRequested = preferences.getBoolean("scan_local_music", true);
        if (scanRequested){

            //reset variable
            preferences.edit().putBoolean("scan_local_music", false).apply();

            //show dialog
            LocalMusicScannerDialog dialog = new LocalMusicScannerDialog();
            Bundle bundle = new Bundle();
            // These arguments go to the scanner dialog. Their effect is decided by
            // LocalMusicScannerDialog.
            bundle.putBoolean("UPDATE_PLAYLIST", true);
            bundle.putBoolean("IGNORE_ENTER_ANIM", true);
            dialog.setArguments(bundle);
            dialog.show(this.getSupportFragmentManager(), "scannerDialog");
        }

        //album icon corner radius
        albumIconCornerRadius = AppHelper.getDimensionPixelSize(this.getResources(),R.dimen.album_icon_corner_radius);
        // The review request starts on every onCreate, including recreation after rotation. Its
        // result is handed to a ReviewInfoListener built with this activity.
        this.reviewManager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> managerInfoTask = this.reviewManager.requestReviewFlow();
        managerInfoTask.addOnCompleteListener(new ReviewInfoListener(this));

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * This is the only handler that writes SHOW_ADS. The navigation handlers only read it.
     */
    public void showPlaylist(View view) {
        Objects.requireNonNull(view);
         showAdsCount =AppHelper.getIntPrefOrDefault(this.getApplicationContext(),"SHOW_ADS",1);
        // For example, a stored value of 3 becomes 4. With no stored value, the fallback 1 is read
        // and 2 is written.
        AppHelper.putIntPref(this.getApplicationContext(),"SHOW_ADS",showAdsCount+1);
        PlaylistFragment dialog = new PlaylistFragment();
        // A new PlaylistFragment is created on every click and shown under the tag Playlist.
        dialog.show(this.getSupportFragmentManager(), "Playlist");
    }

}
