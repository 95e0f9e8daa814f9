/*
 * Glide loader that turns a content URI, file URI or existing file path string into the picture
 * embedded in that media file. The factory builds loaders bound to the application context. Each
 * load gets an EmbeddedPictureFetcher keyed by the raw string. The fetcher reads the picture
 * through MediaMetadataRetriever and hands it to Glide as a ByteBuffer, or reports a failure. The
 * retriever is created per fetcher and released in cleanup.
 */
package app.media.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Objects;

public class LocalUriModelLoader implements ModelLoader<String, ByteBuffer> {

    public final Context appContext;

    public LocalUriModelLoader(@NonNull Context context) {
        Objects.requireNonNull(context);
        // Keeping the application context rather than the one passed in stops the loader from
        // retaining an activity.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public boolean handles(@NonNull String model) {
        // A model is accepted if its scheme is content or file, with case ignored, or if the whole
        // string names an existing regular file. A plain path such as /sdcard/a.mp3 has no scheme,
        // so it passes only through the file check.
        Uri uri = Uri.parse(model);
        File file = new File(model);
        String scheme = uri.getScheme();
        return ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)
                || ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)
                || file.isFile();
    }

    @Nullable
    @Override
    public ModelLoader.LoadData<ByteBuffer> buildLoadData(@NonNull String model, int width, int height, @NonNull Options options) {
        // The cache key is the model string itself, so two different strings for the same file are
        // cached separately; width, height and options play no part.
        return new LoadData<>(new ObjectKey(model), new EmbeddedPictureFetcher(appContext, model));
    }

    public static class LocalUriLoaderFactory implements ModelLoaderFactory<String, ByteBuffer> {

        public final Context appContext;

        public LocalUriLoaderFactory(Context context) {
            this.appContext = context.getApplicationContext();
        }

        @NonNull
        @Override
        public ModelLoader<String, ByteBuffer> build(@NonNull MultiModelLoaderFactory factories) {
            return new LocalUriModelLoader(appContext);
        }

        /**
         * The factory holds nothing that needs releasing.
         */
        @Override
        public void teardown() {
        }
    }

    public static class EmbeddedPictureFetcher implements DataFetcher<ByteBuffer> {

        @NonNull
        public final Context appContext;
        @NonNull
        public final String uriString;
        @NonNull
        public final MediaMetadataRetriever retriever;

        public EmbeddedPictureFetcher(@NonNull Context context, @NonNull String uriString) {
            Objects.requireNonNull(context);
            this.appContext = context.getApplicationContext();
            this.uriString = uriString;
            // A fresh retriever per fetcher, since setDataSource binds it to one source.
            this.retriever = new MediaMetadataRetriever();
        }

        @Override
        @NonNull
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public void cleanup() {
            try {
                retriever.release();
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        /**
         * Nothing to interrupt, because loadData reads the picture synchronously.
         */
        @Override
        public void cancel() {
        }

        @Override
        @NonNull
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super ByteBuffer> callback) {
            try {
                // An unreadable or unsupported URI throws here and is reported through onLoadFailed,
                // never thrown to the caller.
                retriever.setDataSource(appContext, Uri.parse(uriString));
                byte[] data = retriever.getEmbeddedPicture();
                // getEmbeddedPicture returns null when the file has no picture, which is reported
                // as a failure rather than as empty data.
                if (data == null) {
                    callback.onLoadFailed(new Exception("not find embedded picture."));
                } else {
                    // The byte array is wrapped, not copied.
                    callback.onDataReady(ByteBuffer.wrap(data));
                }
            } catch (Exception e) {
                callback.onLoadFailed(e);
            }
        }

        // rethrows any throwable, checked ones included, without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
