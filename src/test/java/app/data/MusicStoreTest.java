/*
 * Robolectric tests of the music store and of the view models, dialog and player service that read
 * or write it. Each test starts from empty song, list and history boxes, then puts songs straight
 * into the store or finds them by a scan. Work done on other threads is waited for by polling: the
 * await helper and the history and search helpers idle the main looper and retry until the
 * expected value shows up or five seconds pass. The tests cover scans that skip known songs, list
 * edits and renames, name checks, newest-first history, filtered search, distinct album and artist
 * lists, and delivery of results on the main thread.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.history.HistoryViewModel;
import app.image.request.base.browser.album.AlbumViewModel;
import app.music.list.PlaylistMusicViewModel;
import app.musiclist.browser.MusicListBrowserViewModel;
import app.search.ui.SearchViewModel;
import app.music.player.ui.dialog.LocalMusicScannerDialog;
import app.ui.browser.artist.ArtistViewModel;

import c.i.a.AppHelper;

import com.android.providers.media.MediaProvider;
import com.pelvalix.mirroring.tvcast.activity.search.SearchActivity;
import com.pelvalix.mirroring.tvcast.service.AppPlayerService;
import com.pelvalix.mirroring.tvcast.store.HistoryEntity;
import com.pelvalix.mirroring.tvcast.store.Music;


import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The plain Application class is used, so the repository is set up by the tests themselves in
 * openEmptyStore rather than at application start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MusicStoreTest {

    /**
     * Gives the scan test a fresh folder to use as media storage; JUnit deletes it after each
     * test.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    private MusicRepository repository;

    @Before
    public void openEmptyStore() {
        // The repository is reached through init and getInstance, so its contents can outlive a
        // single test; all three boxes are emptied here so that counts such as 3 songs or 2
        // history entries start from zero.
        MusicRepository.init(RuntimeEnvironment.getApplication());
        repository = MusicRepository.getInstance();
        repository.musicBox.removeAll();
        repository.listBox.removeAll();
        repository.historyBox.removeAll();
    }

    /**
     * Polls until done returns true. The check runs before each pass, and the deadline assert
     * fails the test with "timed out" once 5000 ms have passed. Each pass idles the main looper so
     * that results posted to it are delivered, then sleeps 5 ms so that worker threads can move
     * on.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    private Music stored(String title, String artist, String album) {
        Music music = new Music(0, title, artist, album, "content://media/external/audio/media/" + title, "", 1000, 1);
        repository.musicBox.put(music);
        return music;
    }

    @Test
    public void scanStoresNewSongsOnceInLocalMusic() throws Exception {
        for (String name : new String[]{"Blue.mp3", "Red.mp3", "Green.mp3"}) {
            storage.newFile(name);
        }
        // Points the media provider at the temporary folder holding the three empty .mp3 files;
        // the property is cleared at the end of the test.
        System.setProperty(MediaProvider.STORAGE_PROPERTY, storage.getRoot().getAbsolutePath());
        // Registers the provider under the "media" authority so that the scan's content resolver
        // queries reach it.
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LocalMusicScannerDialog dialog = new LocalMusicScannerDialog();
        // Showing the dialog starts the first scan; the test then waits until its controller has
        // collected all three songs.
        dialog.show(activity.getSupportFragmentManager(), "scan");
        await(() -> dialog.controller.musicList.size() == 3);
        TextView message = dialog.dialog.findViewById(android.R.id.message);
        // The dialog's message reports the number of songs that were new to the store.
        assertEquals("3 new songs added", message.getText().toString());
        assertEquals(3, repository.musicBox.count());
        // Each scanned song is stored once and also added to the local playlist.
        assertEquals(3, repository.getLocalPlaylist().getMusicList().size());

        // A second scan finds nothing new and stores nothing twice.
        boolean[] done = {false};
        // The second scan is called directly with a completion callback; the one-element array
        // lets the lambda set a flag that the await condition can read.
        dialog.controller.scan(activity.getContentResolver(), () -> done[0] = true);
        await(() -> done[0]);
        // All three songs are already stored, so this scan collects none and both counts stay at
        // 3.
        assertTrue(dialog.controller.musicList.isEmpty());
        assertEquals(3, repository.musicBox.count());
        assertEquals(3, repository.getLocalPlaylist().getMusicList().size());
        System.clearProperty(MediaProvider.STORAGE_PROPERTY);
    }

    @Test
    public void listEditIsStoredWithoutFavoritingAndNamesReloadOnce() throws Exception {
        Music blue = stored("Blue", "Ann", "Sea");
        Music red = stored("Red", "Bob", "Fire");
        MusicPlaylist rock = repository.createPlaylist("Rock");
        rock.getMusicList().addAll(Arrays.asList(blue, red));
        // The list must be saved before the view model loads it by name.
        repository.savePlaylist(rock);

        // Removing a song on the list's screen stores the list and favorites nothing.
        PlaylistMusicViewModel viewModel = new PlaylistMusicViewModel();
        viewModel.init("Rock");
        // The view model loads asynchronously, so the removal waits until both songs have arrived.
        await(() -> viewModel.musicList.getValue().size() == 2);
        viewModel.removeMusic(blue);
        // The removal is written to the store off the main thread, so the test waits until the
        // stored "Rock" list has shrunk to one song.
        await(() -> repository.getPlaylist("Rock").getMusicList().size() == 1);
        assertEquals(Collections.singletonList(red), repository.getPlaylist("Rock").getMusicList());
        // Editing a list must not add its songs to the favorites.
        assertTrue(repository.getFavorites().getMusicList().isEmpty());

        // Each reload of the names replaces them.
        repository.renamePlaylist(repository.getPlaylist("Rock"), "Jazz");
        // After the rename the names hold only "Jazz", so a reload replaces the old names rather
        // than appending to them.
        assertEquals(Collections.singletonList("Jazz"), repository.listNames);
        // A load of the names tells its subscriber when it is done.
        io.reactivex.Single.create(new LoadListNamesTask(repository)).test().assertValue(true);
    }

    @Test
    public void emptyOrTakenListNameIsRefused() {
        repository.createPlaylist("Rock");
        MusicListBrowserViewModel viewModel = new MusicListBrowserViewModel();
        // An empty name and a name already used by a list are refused; a new name is accepted.
        assertFalse(viewModel.isValidName(""));
        assertFalse(viewModel.isValidName("Rock"));
        assertTrue(viewModel.isValidName("Jazz"));
    }

    /** Loads the history until the recording on the worker thread has reached the store. */
    private List<HistoryEntity> history(String newestTitle) throws InterruptedException {
        // One five-second deadline covers every retry of the outer loop, while each inner await
        // has its own.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // A new view model is built on each pass; the loop then waits until its items
            // reference changes from the value it held at first, which marks a completed load.
            HistoryViewModel viewModel = new HistoryViewModel();
            List<HistoryEntity> initial = viewModel.items.getValue();
            await(() -> viewModel.items.getValue() != initial);
            List<HistoryEntity> items = viewModel.items.getValue();
            // If the newest entry is not yet the song just played, the recording has not reached
            // the store, so the loop loads again.
            if (!items.isEmpty() && items.get(0).getMusic().getTitle().equals(newestTitle)) return items;
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    @Test
    public void historyRecordsPlayedSongsNewestFirst() throws Exception {
        Music blue = stored("Blue", "Ann", "Sea");
        Music red = stored("Red", "Bob", "Fire");
        AppPlayerService service = Robolectric.buildService(AppPlayerService.class).create().get();
        // The session callback is cast to the service's player so that a change of the playing
        // item can be triggered directly.
        AppPlayerService.AppPlayer player = (AppPlayerService.AppPlayer) service.sessionCallback();
        player.onPlayingMusicItemChanged(AppHelper.toMusicItem(blue));
        history("Blue");
        // Keeps the recordings at least 5 ms apart, so each new entry's time is later than the one
        // before.
        Thread.sleep(5);
        player.onPlayingMusicItemChanged(AppHelper.toMusicItem(red));
        history("Red");
        Thread.sleep(5);
        // Playing a song again moves its one entry to the top.
        player.onPlayingMusicItemChanged(AppHelper.toMusicItem(blue));
        // Blue was played twice, yet only two entries exist: Blue on top and Red below, so the
        // replay moved Blue's single entry instead of adding a new one.
        List<HistoryEntity> items = history("Blue");
        assertEquals(2, items.size());
        assertEquals("Red", items.get(1).getMusic().getTitle());
    }

    /**
     * Sets the search scope (a list, artist or album given by keyword) and the query, then runs
     * the search and waits until the results reference changes. It returns the titles in result
     * order.
     */
    private List<String> search(SearchViewModel viewModel, SearchActivity.SearchType type, String keyword, String query) throws InterruptedException {
        viewModel.searchType = type;
        viewModel.keyword = keyword;
        viewModel.keywordInput.setValue(query);
        List<Music> before = viewModel.results.getValue();
        viewModel.search();
        await(() -> viewModel.results.getValue() != before);
        List<String> titles = new java.util.ArrayList<>();
        for (Music music : viewModel.results.getValue()) titles.add(music.getTitle());
        return titles;
    }

    @Test
    public void searchFindsSongsInAListByArtistOrByAlbum() throws Exception {
        MusicPlaylist local = repository.getLocalPlaylist();
        // Songs are added in the order Blue, Red, Green; the results below are ordered by title
        // instead.
        local.getMusicList().addAll(Arrays.asList(stored("Blue", "Ann", "Sea"), stored("Red", "Bob", "Fire"), stored("Green", "Ann", "Sea")));
        repository.savePlaylist(local);
        SearchViewModel viewModel = new SearchViewModel(RuntimeEnvironment.getApplication());
        // In the local list, "re" matches Green and also Red with a capital R, so the match
        // ignores case; Blue does not match.
        assertEquals(Arrays.asList("Green", "Red"), search(viewModel, SearchActivity.SearchType.MUSIC_LIST, "__local_music", "re"));
        // For artist Ann, "e" matches Blue and Green; Red belongs to Bob and is left out.
        assertEquals(Arrays.asList("Blue", "Green"), search(viewModel, SearchActivity.SearchType.ARTIST, "Ann", "e"));
        // In album Fire only Red exists, and it matches "r" regardless of case.
        assertEquals(Collections.singletonList("Red"), search(viewModel, SearchActivity.SearchType.ALBUM, "Fire", "r"));
    }

    @Test
    public void albumsAndArtistsAreListedDistinct() throws Exception {
        stored("Blue", "Ann", "Sea");
        stored("Red", "Bob", "Fire");
        stored("Green", "Ann", "Sea");
        AlbumViewModel albums = new AlbumViewModel();
        ArtistViewModel artists = new ArtistViewModel();
        // Both view models start loading when they are built, so the test only waits for both
        // lists to reach two entries.
        await(() -> albums.albums.getValue().size() == 2 && artists.artists.getValue().size() == 2);
        // Sea appears twice among the stored songs but is listed once, and the names come back
        // sorted: Fire before Sea and Ann before Bob.
        assertEquals(Arrays.asList("Fire", "Sea"), albums.albums.getValue());
        assertEquals(Arrays.asList("Ann", "Bob"), artists.artists.getValue());
    }

    @Test
    public void loadedResultReachesItsSubscriberOnTheMainThread() throws Exception {
        stored("Blue", "Ann", "Sea");
        Thread[] seenOn = {null};
        AlbumViewModel viewModel = new AlbumViewModel();
        // The observer records its thread only for a non-empty list, so an initial empty value
        // does not count.
        viewModel.albums.observeForever(list -> {
            if (!list.isEmpty()) seenOn[0] = Thread.currentThread();
        });
        await(() -> seenOn[0] != null);
        // The loaded list must be delivered on the main looper's thread.
        assertEquals(Looper.getMainLooper().getThread(), seenOn[0]);
    }
}
