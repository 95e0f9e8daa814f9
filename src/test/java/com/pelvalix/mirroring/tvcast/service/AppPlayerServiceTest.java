/*
 * Runs the app's player service under Robolectric and drives it through a PlayerClient, checking
 * playback, pause and resume, skipping, play modes, the sleep timer, history recording, the
 * view-model LiveData and an empty playlist. setUp stores three songs through PlayingSongs,
 * registers the bound service and then connects the client. Each step that needs the service to
 * act idles the main looper so its queued work runs. Time is simulated: idling for N seconds moves
 * play progress by N seconds of the SONG_MS-long songs.
 */
package com.pelvalix.mirroring.tvcast.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.data.MusicRepository;
import c.i.a.AppHelper;
import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.store.HistoryEntity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import snow.player.PlayMode;
import snow.player.PlaybackState;
import snow.player.PlayerClient;
import snow.player.audio.MusicItem;
import snow.player.lifecycle.PlayerViewModel;
import snow.player.playlist.Playlist;

@RunWith(RobolectricTestRunner.class)
public class AppPlayerServiceTest {
    /**
     * Length in ms that every test song reports to the shadow media player, so the duration and
     * progress assertions agree with it.
     */
    private static final int SONG_MS = PlayingSongs.SONG_MS;

    private Application app;
    private PlayerClient client;
    private List<MusicItem> songs;
    private MusicRepository repository;

    @Before
    public void setUp() throws IOException {
        // Swaps Schedulers.io() for trampoline, so repository work scheduled on it runs at once on
        // the calling thread and history is readable right after the looper idles.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        repository = MusicRepository.getInstance();
        repository.ensureInitialized();
        // The repository is a singleton that outlives a test, so history is cleared here to make
        // the counts in the history test start from zero.
        repository.historyBox.removeAll();
        // The service must be registered for binding before connect() below, or the bind would
        // find no service.
        PlayingSongs.bindService(app);
        songs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            songs.add(song(i));
        }
        client = PlayerClient.newInstance(app, AppPlayerService.class);
        client.connect();
        // Delivers the connection callback, so isConnected() is true when a test starts.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        // Restores the default IO scheduler so the trampoline does not carry into other test
        // classes.
        RxJavaPlugins.reset();
    }

    /** A song file of the store, as the scanner puts it there. */
    private MusicItem song(int n) throws IOException {
        return PlayingSongs.song(app, repository, n);
    }

    /**
     * Builds a playlist of the three songs and asks the service to start playing at position, then
     * idles so the service applies it.
     */
    private void play(int position) {
        client.setPlaylist(new Playlist("test", songs, position, true, null), position, true);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void playsTheChosenSongOfThePlaylist() {
        assertTrue(client.isConnected());
        play(1);
        assertEquals(songs.get(1), client.playerState.musicItem);
        assertTrue(client.isPlaying());
        assertEquals(SONG_MS, client.getPlayingMusicItemDuration());
    }

    /**
     * After 10 s of play the progress is 10 000 ms; the 5 s spent paused must not add to it, so it
     * is still 10 000 after resuming.
     */
    @Test
    public void pauseAndResumeKeepTheProgress() {
        play(0);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        client.playPause();
        assertEquals(PlaybackState.PAUSED, client.playerState.playbackState);
        assertEquals(10_000, client.playerState.playProgress);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        client.playPause();
        assertTrue(client.isPlaying());
        assertEquals(10_000, client.playerState.playProgress);
    }

    /**
     * From the last song, index 2, next wraps to 0 and previous from 0 wraps back to 2.
     */
    @Test
    public void nextAndPreviousWrapAroundThePlaylist() {
        play(2);
        client.skipToNext();
        ShadowLooper.idleMainLooper();
        assertEquals(0, client.playerState.playPosition);
        client.skipToPrevious();
        ShadowLooper.idleMainLooper();
        assertEquals(songs.get(2), client.playerState.musicItem);
        assertTrue(client.isPlaying());
    }

    /**
     * LOOP repeats song 0 after one song length, PLAYLIST_LOOP then moves on to 1, and under
     * SHUFFLE the skip only has to leave position 1.
     */
    @Test
    public void playModeDecidesWhatFollowsTheEndOfASong() {
        play(0);
        client.setPlayMode(PlayMode.LOOP);
        assertEquals(PlayMode.LOOP, client.playerState.playMode);
        ShadowLooper.idleMainLooper(SONG_MS, TimeUnit.MILLISECONDS);
        assertEquals(0, client.playerState.playPosition);
        assertTrue(client.isPlaying());

        client.setPlayMode(PlayMode.PLAYLIST_LOOP);
        ShadowLooper.idleMainLooper(SONG_MS, TimeUnit.MILLISECONDS);
        assertEquals(1, client.playerState.playPosition);

        client.setPlayMode(PlayMode.SHUFFLE);
        client.skipToNext();
        ShadowLooper.idleMainLooper();
        assertTrue(client.playerState.playPosition != 1);
    }

    /**
     * The timer fires after 60 000 ms; playback stops there, the flag clears and the progress
     * stays at exactly 60 000.
     */
    @Test
    public void sleepTimerStopsPlayback() {
        play(0);
        client.startSleepTimer(60_000);
        assertTrue(client.playerState.sleepTimerStarted);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertFalse(client.isPlaying());
        assertFalse(client.playerState.sleepTimerStarted);
        assertEquals(60_000, client.playerState.playProgress);
    }

    /**
     * Playing song 1 and then skipping adds two history entries, oldest first; playing song 1
     * again keeps the count at 2, so a song already in history is not added twice.
     */
    @Test
    public void playingSongBecomesCurrentAndGoesIntoHistory() {
        play(1);
        client.skipToNext();
        ShadowLooper.idleMainLooper();
        assertEquals(songs.get(2).title, repository.currentMusic.getTitle());
        List<HistoryEntity> history = repository.historyBox.getAll();
        assertEquals(2, history.size());
        assertEquals("Song 1", history.get(0).getMusic().getTitle());
        play(1);
        assertEquals(2, repository.historyBox.count());
    }

    /**
     * The library's view model reports duration and progress in seconds: 180 000 ms / 1000 = 180,
     * and 7 s of play gives 7. The screen's favorite icon follows the store after toggleFavorite
     * on the playing song.
     */
    @Test
    public void viewModelLiveDataFollowTheService() {
        PlayerViewModel viewModel = new PlayerViewModel();
        AppHelper.initPlayerViewModel(app, viewModel, AppPlayerService.class);
        app.player.listeners.PlayerViewModel screen = new app.player.listeners.PlayerViewModel();
        screen.attach(viewModel, false);
        ShadowLooper.idleMainLooper();
        play(0);
        assertEquals("Song 0", viewModel.getTitle().getValue());
        assertEquals("Artist 0", viewModel.getArtist().getValue());
        assertEquals(PlaybackState.PLAYING, viewModel.getPlaybackState().getValue());
        assertEquals(SONG_MS / 1000, (int) viewModel.getDuration().getValue());
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertEquals(7, (int) viewModel.getPlayProgress().getValue());
        viewModel.skipToNext();
        ShadowLooper.idleMainLooper();
        assertEquals(1, (int) viewModel.playPosition.getValue());
        viewModel.getPlayerClient().setPlayMode(PlayMode.SHUFFLE);
        assertEquals(PlayMode.SHUFFLE, viewModel.playMode.getValue());
        assertEquals(R.drawable.ic_favorite_false, (int) screen.favoriteIcon.getValue());
        repository.toggleFavorite(AppHelper.toMusicEntity(viewModel.getPlayingMusicItem().getValue()));
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.ic_favorite_true, (int) screen.favoriteIcon.getValue());
        viewModel.playPause();
        ShadowLooper.idleMainLooper();
        assertEquals(PlaybackState.PAUSED, viewModel.getPlaybackState().getValue());
    }

    /**
     * With no songs there is no item to play, and playPause and skipToNext leave it that way.
     */
    @Test
    public void emptyPlaylistPlaysNothing() {
        client.setPlaylist(new Playlist("", new ArrayList<>(), 0, true, null), 0, true);
        ShadowLooper.idleMainLooper();
        assertNull(client.playerState.musicItem);
        assertFalse(client.isPlaying());
        client.playPause();
        client.skipToNext();
        ShadowLooper.idleMainLooper();
        assertNull(client.playerState.musicItem);
    }
}
