package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.video.model.OrsItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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
        loader.addListener(listener);
        loader.start();
        long end = SystemClock.uptimeMillis() + 10_000;
        while (!listener.done && SystemClock.uptimeMillis() < end) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("loader finished", listener.done);
        return listener;
    }

    static File write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Before
    public void setUp() throws IOException {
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
        assertEquals("a", videos.get(0).getTitle());
        assertEquals(200, videos.get(0).getSize());
        assertEquals("c", videos.get(2).getTitle());
        assertEquals(100, videos.get(2).getSize());
        assertTrue(videos.get(1).isNew());
    }

    @Test
    public void aFolderListsOnlyTheVideosDirectlyInsideIt() throws InterruptedException, IOException {
        write(new File(storage.getRoot(), "Movies/old/d.mp4"), 10);
        VideoDirectory dir = new VideoDirectory();
        dir.setDirectoryPath(new File(storage.getRoot(), "Movies").getAbsolutePath());
        List<? extends Video> videos = run(new VideoDirLoader(dir, RuntimeEnvironment.getApplication())).result;
        assertEquals(2, videos.size());
        assertEquals("a", videos.get(0).getTitle());
        assertEquals("b", videos.get(1).getTitle());
    }

    @Test
    public void theOnlineListReportsItsErrorAndReadsTheCachedCopy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Listener<OrsItem[]> failed = run(new OrsJsonLoader(app));
        assertNull(failed.result);
        assertTrue(failed.error instanceof java.net.MalformedURLException);

        File cacheDir = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        File cache = new File(cacheDir, "daorsta/jsonn/ors.json");
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write("[{\"name\":\"News\",\"url\":\"http://example.com/news.mp4\"}]".getBytes(StandardCharsets.UTF_8));
        }
        Listener<OrsItem[]> cached = run(new OrsJsonLoader(app));
        assertNull(cached.error);
        assertEquals(1, cached.result.length);
        assertEquals("News", cached.result[0].getName());
    }
}
