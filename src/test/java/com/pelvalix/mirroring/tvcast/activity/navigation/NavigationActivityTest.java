/*
 * Exercises the music home with a real player client. setUp binds the player service, builds three
 * songs through PlayingSongs, connects a PlayerClient and starts that playlist at its first song,
 * so the home shows Song 0 when it starts. Tests click the home's buttons and check which screen
 * each starts. They also cover the favourite and play/pause effects on the store and client, the
 * playlist dialog, the hub's entry into the home and the first-launch scan into the store. The
 * first-launch flag is written to shared preferences before each home is built.
 */
package com.pelvalix.mirroring.tvcast.activity.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.data.MusicRepository;
import app.music.dialog.PlaylistFragment;
import app.music.player.ui.dialog.LocalMusicScannerDialog;
import c.i.a.AppHelper;
import com.android.providers.media.MediaProvider;
import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.activity.browser.album.AlbumBrowserActivity;
import com.pelvalix.mirroring.tvcast.activity.browser.artist.ArtistBrowserActivity;
import com.pelvalix.mirroring.tvcast.activity.browser.musiclist.MusicListBrowserActivity;
import com.pelvalix.mirroring.tvcast.activity.favorite.FavoriteActivity;
import com.pelvalix.mirroring.tvcast.activity.history.HistoryActivity;
import com.pelvalix.mirroring.tvcast.activity.localmusic.LocalMusicActivity;
import com.pelvalix.mirroring.tvcast.activity.player.PlayerActivity;
import com.pelvalix.mirroring.tvcast.activity.search.SearchActivity;
import com.pelvalix.mirroring.tvcast.activity.setting.SettingActivity;
import com.pelvalix.mirroring.tvcast.service.AppPlayerService;
import com.pelvalix.mirroring.tvcast.service.PlayingSongs;
import com.pelvalix.mirroring.tvcast.videos.miracast.Main_CastfacebookLive_tv_screenmirror;
import com.pelvalix.mirroring.tvcast.videos.miracast.screenmirror.screen_mirroring_miracast_wifi;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import snow.player.PlayerClient;
import snow.player.audio.MusicItem;
import snow.player.playlist.Playlist;

/** The music home, with a playlist of the store's songs playing. */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {
    /**
     * Holds the files that the first-launch scan finds; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    private Application app;
    private PlayerClient client;
    private MusicRepository repository;

    @Before
    public void setUp() throws IOException {
        // Set before the store or player runs, so their IO work runs synchronously on the test
        // thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        repository = MusicRepository.getInstance();
        repository.ensureInitialized();
        repository.musicBox.removeAll();
        PlayingSongs.bindService(app);
        List<MusicItem> songs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            songs.add(PlayingSongs.song(app, repository, i));
        }
        client = PlayerClient.newInstance(app, AppPlayerService.class);
        client.connect();
        // The idle lets the connection to the bound service complete before the playlist is set.
        // setPlaylist is given position 0 and true, and the later tests expect the song to be
        // playing.
        ShadowLooper.idleMainLooper();
        client.setPlaylist(new Playlist("test", songs, 0, true, null), 0, true);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private NavigationActivity start(boolean firstLaunch) {
        // Mode 0 is MODE_PRIVATE. commit writes at once, so the home sees the flag when it is
        // created, and true makes it show the scanner dialog the scan test looks for.
        app.getSharedPreferences("NavigationActivity", 0).edit().putBoolean("scan_local_music", firstLaunch).commit();
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * getNextStartedActivity takes the oldest recorded start. Each call therefore checks the start
     * caused by this click only while no earlier start is still queued.
     */
    private void assertOpens(NavigationActivity activity, View view, Class<?> screen) {
        view.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsThePlayingSongAndItsButtonsOpenTheirScreens() {
        NavigationActivity activity = start(false);
        // Song 0 is the playlist's first item, playing since setUp.
        assertEquals("Song 0", activity.binding.titleText.getText().toString());
        assertOpens(activity, activity.findViewById(R.id.itemLocalMusic), LocalMusicActivity.class);
        assertOpens(activity, activity.findViewById(R.id.itemFavorite), FavoriteActivity.class);
        assertOpens(activity, activity.findViewById(R.id.itemArtist), ArtistBrowserActivity.class);
        assertOpens(activity, activity.findViewById(R.id.itemAlbum), AlbumBrowserActivity.class);
        assertOpens(activity, activity.findViewById(R.id.itemHistory), HistoryActivity.class);
        assertOpens(activity, activity.binding.ivDisk, PlayerActivity.class);
        assertOpens(activity, activity.findViewById(R.id.btnMiracast), screen_mirroring_miracast_wifi.class);
        assertOpens(activity, activity.binding.searchItem, SearchActivity.class);
        assertOpens(activity, activity.binding.settingsButton, SettingActivity.class);
        assertOpens(activity, activity.binding.musicListsItem, MusicListBrowserActivity.class);

        // The heart button favours the song and its icon follows.
        activity.binding.favoriteButton.performClick();
        ShadowLooper.idleMainLooper();
        // The current item is converted to a store entity to ask the store whether it is a
        // favourite.
        assertTrue(repository.isFavorite(AppHelper.toMusicEntity(client.playerState.musicItem)));
        assertEquals(R.drawable.ic_favorite_true, (int) activity.nowPlayingViewModel.iconResource.getValue());

        // The play/pause button pauses the song.
        activity.binding.playPauseButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!client.isPlaying());

        // Back leaves the home; the review flow (not reachable here) is not waited for.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hubMusicButtonOpensTheHome() {
        // The hub screen's audio button starts the music home.
        Main_CastfacebookLive_tv_screenmirror hub = Robolectric.buildActivity(Main_CastfacebookLive_tv_screenmirror.class).setup().get();
        ShadowLooper.idleMainLooper();
        hub.findViewById(R.id.go_play_audio_miracast).performClick();
        assertEquals(NavigationActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playlistDialogShowsThePlaylistAndATapPlays() {
        NavigationActivity activity = start(false);
        // The playlist button is taken as the last child of the row holding the disc image, so the
        // test depends on that child order.
        ViewGroup row = (ViewGroup) activity.binding.ivDisk.getParent();
        row.getChildAt(row.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        PlaylistFragment dialog = (PlaylistFragment) activity.getSupportFragmentManager().findFragmentByTag("Playlist");
        // The title counts the three songs set in setUp.
        assertEquals("Playlist(3)", dialog.titleView.getText().toString());
        RecyclerView list = dialog.recyclerView;
        // measure(0, 0) passes an unspecified spec for both sizes, and the 480 by 800 layout then
        // creates holders for the rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View second = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Song 2", ((TextView) second.findViewById(R.id.tvTitle)).getText().toString());
        // Tapping the row at position 2 plays it, so playPosition becomes 2 and the client is
        // playing.
        second.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, client.playerState.playPosition);
        assertTrue(client.isPlaying());
    }

    @Test
    public void firstLaunchScansIntoTheStore() throws Exception {
        // Two empty .mp3 files are placed in the temporary folder.
        for (String name : new String[]{"Blue.mp3", "Red.mp3"}) {
            storage.newFile(name);
        }
        // The media provider is pointed at the temporary folder through this system property and
        // registered under the media authority, so the scan the home starts looks there.
        System.setProperty(MediaProvider.STORAGE_PROPERTY, storage.getRoot().getAbsolutePath());
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        NavigationActivity activity = start(true);
        LocalMusicScannerDialog dialog = (LocalMusicScannerDialog) activity.getSupportFragmentManager().findFragmentByTag("scannerDialog");
        // Polls for up to five seconds, idling the main looper and sleeping 5 ms each round, until
        // the scanner dialog's controller holds two songs. On timeout the loop just ends and the
        // count check runs.
        long end = System.currentTimeMillis() + 5000;
        while (dialog.controller.musicList.size() < 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        // Five songs are expected in the store once the scan is done.
        assertEquals(5, repository.musicBox.count());
        // Clears the property so later tests do not read this folder.
        System.clearProperty(MediaProvider.STORAGE_PROPERTY);
    }
}
