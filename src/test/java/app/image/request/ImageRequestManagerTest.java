/*
 * Checks the app's image loading setup in Glide. Glide.with returns the app's ImageRequestManager,
 * whose load of a file path yields an ImageRequestBuilder. A request into an ImageView with a
 * placeholder leaves a drawable in the view, and Glide's registry lists LocalUriModelLoader first
 * among the loaders for that path.
 */
package app.image.request;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ImageView;

import app.media.loader.LocalUriModelLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.pelvalix.mirroring.tvcast.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageRequestManagerTest {

    @After
    public void tearDown() {
        // Resets Glide's shared instance so that the next test builds it again from scratch.
        Glide.tearDown();
    }

    @Test
    public void glideHandsOutImageRequestManagerWhoseRequestsShowThePlaceholder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageRequestManager manager = (ImageRequestManager) Glide.with(context);
        File song = new File(context.getFilesDir(), "song.mp3");
        // Creates a zero-byte audio file at a local path for the request to load.
        new FileOutputStream(song).close();

        RequestBuilder<?> request = manager.load(song.getPath());
        assertTrue(request instanceof ImageRequestBuilder);
        ImageView view = new ImageView(context);
        ((ImageRequestBuilder<?>) request).placeholder(R.drawable.ic_default_thumb).into(view);
        // Runs the work the request posted to the main thread, so the placeholder is set on the
        // view before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(view.getDrawable() != null);

        // MyGlideModule puts the embedded-picture loader first for local paths.
        assertTrue(Glide.get(context).getRegistry().getModelLoaders(song.getPath()).get(0)
                instanceof LocalUriModelLoader);
    }
}
