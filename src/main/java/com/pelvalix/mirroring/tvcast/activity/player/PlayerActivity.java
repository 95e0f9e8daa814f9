/*
 * Builds the player screen on a data-bound layout fed by two view models: the player library's
 * PlayerViewModel, connected to AppPlayerService, and the app's own PlayerViewModel attached to
 * it. LiveData observers swap the cover image, run the album icon animation through
 * AlbumIconAnimManager, and apply the keep-screen-on setting. An in-app review is requested at
 * start and shown on back once its info is ready. Buttons open the sleep timer list, the
 * equalizer, the song menu and the mirroring screen.
 */
package com.pelvalix.mirroring.tvcast.activity.player;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.ArrayList;

import app.databinding.PlayerControlsBinding;
import app.music.dialog.BottomMenuDialog;
import app.player.equalizer.fragment.EqualizerFragment;
import app.player.listeners.AddToPlaylistDialogListener;
import app.player.listeners.CoverImageObserver;
import app.player.listeners.KeepScreenObserver;
import app.player.listeners.PlaybackPauseObserver;
import app.player.listeners.PlayerViewModel;
import app.player.listeners.ReviewRequestListener;
import c.i.a.AppHelper;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.service.AppPlayerService;
import com.pelvalix.mirroring.tvcast.videos.miracast.screenmirror.screen_mirroring_miracast_wifi;

import snow.player.PlayerClient;
import snow.player.audio.MusicItem;

/**
 * The player screen: the playing song with its album icon turning while it plays, the seek bar,
 * play/pause, previous, next, play mode, favorite, keep-screen-on, the sleep timer, the equalizer
 * and the song's option menu.
 */
public class PlayerActivity extends AppCompatActivity {
    /**
     * Minutes for the first entries of the sleep timer list, in order; any later entry cancels the
     * timer.
     */
    private static final int[] SLEEP_TIMER_MINUTES = {15, 30, 60};

    public PlayerControlsBinding binding;
    public PlayerViewModel viewModel;
    /**
     * This is fully qualified because the app's own PlayerViewModel is imported under the same
     * simple name.
     */
    public snow.player.lifecycle.PlayerViewModel playerViewModel;
    public RequestManager requestManager;
    public ReviewManager reviewManager;
    public ReviewInfo reviewInfo;
    public AlbumIconAnimManager albumIconAnimManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_player);

        ViewModelProvider provider = new ViewModelProvider(this);
        playerViewModel = provider.get(snow.player.lifecycle.PlayerViewModel.class);
        AppHelper.initPlayerViewModel(this, playerViewModel, AppPlayerService.class);
        viewModel = provider.get(PlayerViewModel.class);
        viewModel.attach(playerViewModel, false);

        // Without a lifecycle owner the binding would not follow LiveData changes in the bound
        // view models.
        binding.setLifecycleOwner(this);
        binding.setPlayerViewModel(playerViewModel);
        binding.setPlayerStateViewModel(viewModel);

        requestManager = Glide.with(this);
        // The animator is built before the observer that drives it is registered.
        albumIconAnimManager = new AlbumIconAnimManager(binding.albumIcon);
        playerViewModel.getPlayingMusicItem().observe(this, new CoverImageObserver(this));
        playerViewModel.playingNoStalled.observe(this, new PlaybackPauseObserver(albumIconAnimManager));
        // The first value is the one already set: no toast for it.
        viewModel.suppressToast = true;
        viewModel.keepScreenOn.observe(this, new KeepScreenObserver(this));

        // The review request is asynchronous: its result goes to ReviewRequestListener, and
        // onBackPressed uses reviewInfo only once it is set.
        reviewManager = ReviewManagerFactory.create(this);
        reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewRequestListener(this));

        findViewById(R.id.btnSleepTimer).setOnClickListener(v -> showSleepTimer());
        findViewById(R.id.btnEqualizer).setOnClickListener(v -> new EqualizerFragment().show(getSupportFragmentManager(), "equalizer"));
        findViewById(R.id.btnOptionMenu).setOnClickListener(v -> showOptionMenu());
        findViewById(R.id.btnMiracastffgfg).setOnClickListener(
                v -> startActivity(new Intent(getApplicationContext(), screen_mirroring_miracast_wifi.class)));
    }

    /** Stops the music after the chosen time, or cancels the timer. */
    public void showSleepTimer() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.pscreen_sleep_timer)
                .setItems(R.array.pscreen_sleep_timer_items, (dialog, which) -> {
                    PlayerClient client = playerViewModel.getPlayerClient();
                    // which is the tapped entry's index: 0, 1 and 2 map to 15, 30 and 60 minutes,
                    // so 1 gives 30 × 60000 = 1,800,000 ms. Any higher index cancels the timer.
                    // The L suffix makes the multiplication long.
                    if (which < SLEEP_TIMER_MINUTES.length) {
                        client.startSleepTimer(SLEEP_TIMER_MINUTES[which] * 60000L);
                    } else {
                        client.cancelSleepTimer();
                    }
                })
                .show();
    }

    /** Add the playing song to a music list, or set it as ringtone. */
    public void showOptionMenu() {
        MusicItem item = playerViewModel.getPlayingMusicItem().getValue();
        // With no song playing there is nothing to add or set, so no menu is shown.
        if (item == null) {
            return;
        }
        // AddToPlaylistDialogListener receives the playing item and handles the taps on these two
        // entries.
        ArrayList<BottomMenuDialog.MenuItem> items = new ArrayList<>();
        items.add(new BottomMenuDialog.MenuItem(R.drawable.ic_menu_item_add, getString(R.string.menu_item_add_to_music_list)));
        items.add(new BottomMenuDialog.MenuItem(R.drawable.ic_menu_item_rington, getString(R.string.menu_item_set_as_ringtone)));
        BottomMenuDialog menuDialog = new BottomMenuDialog();
        menuDialog.title = item.title;
        menuDialog.menuItems = items;
        menuDialog.menuItemListener = new AddToPlaylistDialogListener(this, item);
        menuDialog.show(getSupportFragmentManager(), "showItemOptionMenu");
    }

    /** Back asks for a review once the review info has come (as the music home does). */
    @Override
    public void onBackPressed() {
        // Before the review info arrives, back simply closes the screen.
        if (reviewInfo != null) {
            reviewManager.launchReviewFlow(this, reviewInfo);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An infinitely repeating animator keeps running, and keeps holding the album icon view,
        // until it is cancelled.
        albumIconAnimManager.animator.cancel();
    }
}
