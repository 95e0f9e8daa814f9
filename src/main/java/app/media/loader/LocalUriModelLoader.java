package app.media.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c.c.a.f_2;
import c.c.a.m.p_2;
import c.c.a.m.u.d_2;
import c.c.a.m.w.n_2;
import c.c.a.m.w.o_2;
import c.c.a.m.w.r;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Objects;

public class LocalUriModelLoader implements n_2<String, ByteBuffer> {

    public final Context appContext;

    public LocalUriModelLoader(@NonNull Context context) {
        // Fails fast on a null context before getApplicationContext is called.
        Objects.requireNonNull(context);
        // Keeps only the application context, so the loader never holds an activity.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public boolean a(@NonNull String model) {
        // A plain path has no scheme, and equalsIgnoreCase(null) is false, so only file.isFile()
        // can accept it.
        Uri uri = Uri.parse(model);
        File file = new File(model);
        String scheme = uri.getScheme();
        return ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)
                || ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)
                || file.isFile();
    }

    @Nullable
    @Override
    public n_2.a<ByteBuffer> b(@NonNull String model, int width, int height, @NonNull p_2 options) {
        // Width, height and options are not used; only the model string reaches both arguments.
        return new a<>(new c.c.a.r.b(model), new EmbeddedPictureFetcher(appContext, model));
    }

    public static class LocalUriLoaderFactory implements o_2<String, ByteBuffer> {

        public final Context appContext;

        public LocalUriLoaderFactory(Context context) {
            // The factory also keeps only the application context for each loader it builds.
            this.appContext = context.getApplicationContext();
        }

        @NonNull
        @Override
        public n_2<String, ByteBuffer> b(@NonNull r factories) {
            return new LocalUriModelLoader(appContext);
        }
    }

    public static class EmbeddedPictureFetcher implements d_2<ByteBuffer> {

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
            this.retriever = new MediaMetadataRetriever();
        }

        @Override
        @NonNull
        public Class<ByteBuffer> a() {
            return ByteBuffer.class;
        }

        @Override
        public void b() {
            try {
                // Any throwable from release is rethrown unchanged, checked ones included.
                retriever.release();
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        /**
         * Nothing to interrupt, because e() reads the picture synchronously.
         */
        @Override
        public void cancel() {
        }

        @Override
        @NonNull
        public c.c.a.m.a d() {
            return c.c.a.m.a.LOCAL;
        }

        @Override
        public void e(@NonNull f_2 priority, @NonNull d_2.a<? super ByteBuffer> callback) {
            try {
                // An unreadable or unsupported URI throws here and is reported through callback.c,
                // never thrown to the caller.
                retriever.setDataSource(appContext, Uri.parse(uriString));
                byte[] data = retriever.getEmbeddedPicture();
                // A source without an embedded picture gives null, which is reported as a failure
                // rather than as empty data.
                if (data == null) {
                    callback.c(new Exception("not find embedded picture."));
                } else {
                    // wrap shares the array without copying it.
                    callback.f(ByteBuffer.wrap(data));
                }
            } catch (Exception e) {
                callback.c(e);
            }
        }

        // rethrows any throwable, checked ones included, without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
