/*
 * Tests the player screen, its equalizer and the bottom bar against a live PlayerClient. setUp
 * binds the service, builds three songs from PlayingSongs and connects a client playing from
 * position 0, with IO work run synchronously. Each UI action is followed by an idle so the
 * client's state catches up before assertions read client.playerState or the player manager. The
 * equalizer tests set the manager's saved levels directly to see how the fragment loads and writes
 * them. One of them swaps in a shadow equalizer that reports device presets.
 */
package com.pelvalix.mirroring.tvcast.activity.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import androidx.appcompat.app.AppCompatDialog;

import app.data.MusicRepository;
import app.music.dialog.AddToMusicListDialog;
import app.music.dialog.BottomMenuDialog;
import app.player.equalizer.fragment.EqualizerFragment;
import c.i.a.AppHelper;
import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.fragment.battombar.BottomBarFragment;
import com.pelvalix.mirroring.tvcast.videos.miracast.screenmirror.screen_mirroring_miracast_wifi;
import com.pelvalix.mirroring.tvcast.service.AppPlayerService;
import com.pelvalix.mirroring.tvcast.service.PlayingSongs;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import snow.player.PlayMode;
import snow.player.PlaybackState;
import snow.player.PlayerClient;
import snow.player.audio.MusicItem;
import snow.player.playlist.Playlist;

import tvcast.start.StartApp;

/** The player screen and the bottom bar, with a playlist of the store's songs playing. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreensTest {
    private Application app;
    private PlayerClient client;
    private MusicRepository repository;

    @Before
    public void setUp() throws IOException {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        repository = MusicRepository.getInstance();
        repository.ensureInitialized();
        PlayingSongs.bindService(app);
        List<MusicItem> songs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            songs.add(PlayingSongs.song(app, repository, i));
        }
        client = PlayerClient.newInstance(app, AppPlayerService.class);
        client.connect();
        ShadowLooper.idleMainLooper();
        client.setPlaylist(new Playlist("test", songs, 0, true, null), 0, true);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private PlayerActivity startPlayer() {
        // setup runs create, start and resume; the idle then lets the screen receive the current
        // player state.
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    @Test
    public void playerScreenPlaysPausesSkipsAndChangesModeAndFavorite() {
        PlayerActivity activity = startPlayer();
        assertEquals("Song 0", activity.binding.tvTitle.getText().toString());
        // The album art animates while the song plays and stops when it is paused.
        assertTrue(activity.albumIconAnimManager.animating);

        activity.binding.btnPlayPause.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PlaybackState.PAUSED, client.playerState.playbackState);
        // Pausing keeps the play position at 0.
        assertEquals(0, client.playerState.playPosition);
        assertFalse(activity.albumIconAnimManager.animating);
        activity.binding.btnPlayPause.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(client.isPlaying());

        activity.binding.btnSkipNext.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Song 1", activity.binding.tvTitle.getText().toString());
        // Previous returns to position 0 after Next moved to Song 1.
        activity.binding.btnSkipPrevious.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, client.playerState.playPosition);

        // One press of the mode button, from the mode the playlist started with, gives LOOP.
        activity.binding.btnPlayMode.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PlayMode.LOOP, client.playerState.playMode);

        activity.binding.btnFavorite.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(repository.isFavorite(AppHelper.toMusicEntity(client.playerState.musicItem)));
        assertEquals(R.drawable.ic_favorite_true, (int) activity.viewModel.favoriteIcon.getValue());

        // The seek bar counts seconds: progress 42 is sent on stop-tracking as 42 × 1000 = 42,000
        // ms.
        activity.binding.seekBar.setProgress(42);
        shadowOf(activity.binding.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.binding.seekBar);
        ShadowLooper.idleMainLooper();
        assertEquals(42_000, client.playerState.playProgress);

        // The keep-screen-on button sets the flag on the controls layout right away, with no idle
        // needed.
        activity.binding.btnKeepScreenOn.performClick();
        assertTrue(activity.binding.controlsLayout.getKeepScreenOn());
    }

    @Test
    public void sleepTimerStartsFromItsDialog() {
        PlayerActivity activity = startPlayer();
        activity.findViewById(R.id.btnSleepTimer).performClick();
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The first entry of the sleep timer list starts a 15-minute timer, 15 × 60,000 = 900,000
        // ms.
        dialog.getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(client.playerState.sleepTimerStarted);
        assertEquals(15 * 60_000L, client.playerState.sleepTimerTime);
    }

    @Test
    public void optionMenuAddsTheSongToAMusicList() {
        PlayerActivity activity = startPlayer();
        activity.findViewById(R.id.btnOptionMenu).performClick();
        ShadowLooper.idleMainLooper();
        BottomMenuDialog menu = (BottomMenuDialog) activity.getSupportFragmentManager().findFragmentByTag("showItemOptionMenu");
        // The listener is called directly with entry 0, which opens the add-to-list dialog for the
        // current song.
        menu.menuItemListener.onItemSelected((AppCompatDialog) menu.getDialog(), 0);
        ShadowLooper.idleMainLooper();
        AddToMusicListDialog dialog = (AddToMusicListDialog) activity.getSupportFragmentManager().findFragmentByTag("addToMusicList");
        assertEquals("Song 0", dialog.music.getTitle());
    }

    /** The player screen's equalizer button opens the equalizer. */
    private EqualizerFragment openEqualizer() {
        PlayerActivity activity = startPlayer();
        activity.findViewById(R.id.btnEqualizer).performClick();
        ShadowLooper.idleMainLooper();
        // Returns null if nothing was shown under the equalizer tag.
        return (EqualizerFragment) activity.getSupportFragmentManager().findFragmentByTag("equalizer");
    }

    @Test
    public void equalizerOpensAndActs() {
        // The levels the service kept from an earlier visit (the host's equalizer has 5 bands).
        client.playerManager.audioEffectParams = new short[]{0, 100, 0, -100, 0};
        // The fragment builds one band view per band.
        EqualizerFragment equalizer = openEqualizer();
        assertEquals(5, equalizer.binding.bandViews.getChildCount());

        // Turning the switch on sets the manager's flag and also enables the audio effect.
        equalizer.binding.equalizerSwitch.performClick();
        assertTrue(client.playerManager.audioEffectEnabled);
        assertTrue(client.playerManager.audioEffect.getEnabled());

        // With the saved levels cleared, finishing a touch on band 0 writes a new array. Its band
        // 3 value is -100, the level loaded from the earlier array, so the array is rebuilt from
        // every band and not only the touched one.
        client.playerManager.audioEffectParams = null;
        SeekBar band = (SeekBar) equalizer.binding.bandViews.getChildAt(0);
        shadowOf(band).getOnSeekBarChangeListener().onStopTrackingTouch(band);
        assertEquals(-100, client.playerManager.audioEffectParams[3]);
    }

    @Test
    @Config(shadows = StartApp.DeviceEqualizer.class)
    public void aPresetPutsItsLevelsOnTheBandsAndTouchingABandGoesBackToCustom() {
        // StartApp.DeviceEqualizer is the equalizer shadow here and supplies the presets checked
        // below.
        EqualizerFragment equalizer = openEqualizer();
        // Custom, then the device's presets: Flat, Bass boost (600 and 400 mB on the first bands) …
        Spinner presets = equalizer.binding.presetSpinner;
        assertEquals(5, presets.getCount());
        assertEquals("Bass boost", presets.getItemAtPosition(2));

        presets.setSelection(2);
        // Idling 100 ms lets the spinner's selection callback, posted to the main looper, run
        // before the bands are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        SeekBar first = (SeekBar) equalizer.binding.bandViews.getChildAt(0);
        // A band's progress is its level minus the bottom of the level range, so Bass boost's 600
        // mB on band 0 shows as 600 minus that minimum. Band 1's 400 is written to the saved
        // levels.
        assertEquals(600 - equalizer.viewModel.equalizer.getBandLevelRange()[0], first.getProgress());
        assertEquals(400, client.playerManager.audioEffectParams[1]);

        // Starting to touch a band switches the spinner back to entry 0, Custom.
        shadowOf(first).getOnSeekBarChangeListener().onStartTrackingTouch(first);
        assertEquals(0, presets.getSelectedItemPosition());
    }

    @Test
    public void bottomBarShowsTheSongAndOpensThePlayer() {
        // A bare FragmentActivity hosts the bar, so the fragment is tested on its own; commitNow
        // attaches it at once.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BottomBarFragment fragment = new BottomBarFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        assertEquals("Song 0", fragment.binding.titleText.getText().toString());
        assertEquals("Artist 0", fragment.binding.subtitleText.getText().toString());

        fragment.binding.playPauseButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PlaybackState.PAUSED, client.playerState.playbackState);

        long now = android.os.SystemClock.uptimeMillis();
        // A swipe on the message panel from x 400 to x 100, 300 px leftward within 100 ms, skips
        // to the next song.
        fragment.binding.messagePanel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 10, 0));
        fragment.binding.messagePanel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 10, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("Song 1", fragment.binding.titleText.getText().toString());

        // Clicking the bar's root starts the player screen. The start is only recorded, so no idle
        // is needed before reading it.
        fragment.binding.getRoot().performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());

        // The playlist button shows the dialog under the Playlist tag.
        fragment.getView().findViewById(R.id.btnShowPlaylist).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("Playlist"));
    }

    @Test
    public void mirroringButtonOpensTheMirroringScreen() {
        PlayerActivity activity = startPlayer();
        // The button with this id starts the mirroring screen.
        activity.findViewById(R.id.btnMiracastffgfg).performClick();
        assertEquals(screen_mirroring_miracast_wifi.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
