/*
 * Tests the video loaders against a media provider backed by a temporary folder. The folder holds
 * b.mp4 (300 bytes) and a.mp4 (200 bytes) in Movies and c.mp4 (100 bytes) in Camera. The run
 * helper attaches a Listener, starts a loader and polls for up to ten seconds, idling the main
 * looper, until onSuccess has fired. The tests cover the full list ordered by title, folder
 * grouping with totals, deletion of file and rows, direct-children-only folder listing, and the
 * online list's error followed by a read of its cached copy.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.android.providers.media.MediaProvider;
import com.pelvalix.mirroring.tvcast.videos.bean.Video;
import com.pelvalix.mirroring.tvcast.videos.bean.VideoDirectory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.ui.fragment.DeleteVideosTask;
import app.util.ParallelThreadExecutor;
import app.video.model.OrsItem;
import app.video.repository.VideoRepository;

import com.pelvalix.mirroring.tvcast.videos.bean.VideoListItem;

@RunWith(RobolectricTestRunner.class)
public class VideoLoadersTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /** Collects what a loader tells its listeners. */
    static final class Listener<R> implements TaskListener<Void, R> {
        boolean done;
        R result;
        Throwable error;

        @Override public void onCancelled() { }
        @Override public void onError(@NonNull Throwable th) { error = th; }
        @Override public void onProgress(Void progress) { }
        @Override public void onSuccess(R result) { this.result = result; done = true; }
        @Override public void onStart() { }
    }

    static <R> Listener<R> run(TaskLoader<Void, R> loader) throws InterruptedException {
        Listener<R> listener = new Listener<>();
        // The listener is added before start so that no callback is missed.
        loader.addListener(listener);
        loader.start();
        long end = System.currentTimeMillis() + 10_000;
        // Sleeps before idling, so worker threads get time to post their results to the main
        // looper before it runs them.
        while (!listener.done && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("loader finished", listener.done);
        return listener;
    }

    /**
     * Creates any missing parent folders and fills the file with zero bytes, so its size equals
     * the bytes argument.
     */
    static File write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Before
    public void setUp() throws IOException {
        // The files are written before the provider is set up with the storage property pointing
        // at the folder.
        write(new File(storage.getRoot(), "Movies/b.mp4"), 300);
        write(new File(storage.getRoot(), "Movies/a.mp4"), 200);
        write(new File(storage.getRoot(), "Camera/c.mp4"), 100);
        System.setProperty(MediaProvider.STORAGE_PROPERTY, storage.getRoot().getAbsolutePath());
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    @Test
    public void allVideosAreListedByTitleWithTheirSizes() throws InterruptedException {
        List<? extends Video> videos = run(new AllVideosLoader(RuntimeEnvironment.getApplication())).result;
        assertEquals(3, videos.size());
        // Titles are the file names without extension, sorted: a (200 bytes), b, then c (100
        // bytes).
        assertEquals("a", videos.get(0).getTitle());
        assertEquals(200, videos.get(0).getSize());
        assertEquals("c", videos.get(2).getTitle());
        assertEquals(100, videos.get(2).getSize());
        assertTrue(videos.get(1).isNew());
    }

    @Test
    public void foldersOfTwoOrMoreVideosComeFirstWithTheirTotals() throws InterruptedException {
        VideoDirListLoader loader = new VideoDirListLoader(RuntimeEnvironment.getApplication());
        List<?>[] flat = new List[1];
        // A second listener type receives the flat list of every video, which has three entries.
        loader.addListener(list -> flat[0] = list);
        List<? extends VideoListItem> items = run(loader).result;
        // Movies holds two videos and becomes a folder entry with 300 + 200 = 500 bytes. Camera
        // holds only c, so c is listed as a plain video after the folder.
        assertEquals(2, items.size());
        VideoDirectory movies = (VideoDirectory) items.get(0);
        assertEquals("Movies", movies.getName());
        assertEquals(500, movies.getTotalSize());
        assertEquals("a", movies.getVideos().get(0).getTitle());
        assertEquals("b", movies.getVideos().get(1).getTitle());
        assertEquals("c", ((Video) items.get(1)).getTitle());
        assertEquals(3, flat[0].size());
        // The repository can look the folder up again by its path.
        assertEquals(movies.getPath(), VideoRepository.get(RuntimeEnvironment.getApplication())
                .findDirectory(movies.getPath()).getPath());
    }

    @Test
    public void deletingAVideoRemovesItsFileAndItsRows() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Index 2 in the title-sorted list is c, the one video in Camera.
        Video c = run(new AllVideosLoader(app)).result.get(2);
        VideoRepository repository = VideoRepository.get(app);
        DeleteVideosTask task = new DeleteVideosTask(new VideoListItem[]{c}, repository, ParallelThreadExecutor.getInstance());
        task.executeOnExecutor(ParallelThreadExecutor.getInstance());
        long end = System.currentTimeMillis() + 10_000;
        // The delete task runs on the parallel executor; the loop waits for FINISHED while idling
        // the main looper so that its completion step can run.
        while (task.getStatus() != AsyncTask.Status.FINISHED && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        File file = new File(c.getPath());
        assertFalse(file.exists());
        // No row with the deleted video's id may remain in the videos table.
        try (Cursor rows = repository.getDatabase().rawQuery("SELECT * FROM videos WHERE _id=?", new String[]{String.valueOf(c.getId())})) {
            assertEquals(0, rows.getCount());
        }
        assertEquals(2, run(new AllVideosLoader(app)).result.size());
    }

    @Test
    public void aFolderListsOnlyTheVideosDirectlyInsideIt() throws InterruptedException, IOException {
        // A video in a subfolder of Movies must not be listed with Movies.
        write(new File(storage.getRoot(), "Movies/old/d.mp4"), 10);
        // Beside the folder, a video whose name begins with the folder's is not inside it.
        write(new File(storage.getRoot(), "MoviesTrailer.mp4"), 10);
        VideoDirectory dir = new VideoDirectory();
        dir.setDirectoryPath(new File(storage.getRoot(), "Movies").getAbsolutePath());
        List<? extends Video> videos = run(new VideoDirLoader(dir, RuntimeEnvironment.getApplication())).result;
        // Only a and b lie directly in Movies; d in the subfolder and MoviesTrailer.mp4 beside the
        // folder are both left out.
        assertEquals(2, videos.size());
        assertEquals("a", videos.get(0).getTitle());
        assertEquals("b", videos.get(1).getTitle());
    }

    @Test
    public void theOnlineListReportsItsErrorAndReadsTheCachedCopy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The first load reports a MalformedURLException and a null result.
        Listener<OrsItem[]> failed = run(new OrsJsonLoader(app));
        assertNull(failed.result);
        assertTrue(failed.error instanceof java.net.MalformedURLException);

        // The cache is looked for in the external cache folder when one exists, otherwise in the
        // internal one.
        File cacheDir = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        File cache = new File(cacheDir, "daorsta/jsonn/ors.json");
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write("[{\"name\":\"News\",\"url\":\"http://example.com/news.mp4\"}]".getBytes(StandardCharsets.UTF_8));
        }
        // With a cached copy present, the loader returns its one entry, "News", and reports no
        // error.
        Listener<OrsItem[]> cached = run(new OrsJsonLoader(app));
        assertNull(cached.error);
        assertEquals(1, cached.result.length);
        assertEquals("News", cached.result[0].getName());
    }
}
