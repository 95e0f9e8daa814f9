package tvcast.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentUris;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.provider.MediaStore;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

/**
 * Starts the app in Robolectric, its host, as a user would, and follows the steps it is given.
 * Run through Maven (see README): system properties
 * start.steps    steps separated by ';': tap:ID, type:ID=TEXT, back, wait:MILLIS
 * start.storage  the device's storage folder that the media store serves (optional)
 * start.activity a screen to start instead of the launcher (optional)
 * start.action, start.data, start.type, start.extras (k=v,k=v)  an intent as another app sends
 * After each step it prints the screen in front, its visible texts and tappable ids, and saves a
 * PNG of it under app/target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final File out = new File(System.getProperty("start.out", "target/start"));
    private int shot;

    @Test
    public void start() throws Exception {
        String storage = System.getProperty("start.storage");
        if (storage != null) System.setProperty(MediaProvider.STORAGE_PROPERTY, new File(storage).getAbsolutePath());
        describeMedia(MediaProvider.storageRoot());
        ProviderInfo media = new ProviderInfo();
        media.authority = "media";
        Robolectric.buildContentProvider(MediaProvider.class).create(media);
        describeMediaRows();
        bindServices();
        allowPermissions();
        out.mkdirs();

        launch(firstIntent());
        settle(Duration.ofMillis(100));
        report("start");
        String steps = System.getProperty("start.steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            perform(step);
            report(step);
        }
    }

    /**
     * The device reads each media file's header; Robolectric's media player and metadata retriever
     * are told what it would find: the length of WAV/AIFF audio and of MP4 movies.
     */
    private void describeMedia(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                describeMedia(file);
                continue;
            }
            long millis = durationOf(file);
            if (millis <= 0) continue;
            String path = file.getAbsolutePath();
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo((int) millis, 0);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), info);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)), info);
        }
    }

    /** The media store's content uris of the same files play as the files do. */
    private void describeMediaRows() {
        Uri[] collections = {MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI};
        for (Uri collection : collections) {
            try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver()
                    .query(collection, new String[]{"_id", "_data", "duration"}, null, null, null)) {
                while (rows != null && rows.moveToNext()) {
                    if (rows.getLong(2) <= 0) continue;
                    Uri uri = ContentUris.withAppendedId(collection, rows.getLong(0));
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                            new ShadowMediaPlayer.MediaInfo((int) rows.getLong(2), 0));
                }
            }
        }
    }

    /** The user allows every permission the app asks for, unless start.deny=true. */
    private void allowPermissions() throws Exception {
        if (Boolean.getBoolean("start.deny")) return;
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    /** The host creates the app's services and hands their binders to whoever binds to them. */
    @SuppressWarnings("unchecked")
    private void bindServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        if (info.services == null) return;
        for (ServiceInfo service : info.services) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.name);
            Intent intent = new Intent().setClassName(app.getPackageName(), service.name);
            Service instance = Robolectric.buildService(type, intent).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app.getPackageName(), service.name), instance.onBind(intent));
        }
    }

    private static long durationOf(File file) {
        try {
            AudioFileFormat format = AudioSystem.getAudioFileFormat(file);
            if (format.getFrameLength() > 0) {
                return (long) (format.getFrameLength() * 1000L / format.getFormat().getFrameRate());
            }
        } catch (Exception notAudio) {
            // not a format the JVM reads
        }
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            for (int i = 4; i + 28 < bytes.length; i++) {
                if (bytes[i] == 'm' && bytes[i + 1] == 'v' && bytes[i + 2] == 'h' && bytes[i + 3] == 'd') {
                    ByteBuffer box = ByteBuffer.wrap(bytes, i + 4, bytes.length - i - 4);
                    int version = box.get();
                    box.position(box.position() + 3 + (version == 1 ? 16 : 8));
                    long scale = box.getInt() & 0xffffffffL;
                    long length = version == 1 ? box.getLong() : box.getInt() & 0xffffffffL;
                    return scale == 0 ? 0 : length * 1000 / scale;
                }
            }
        } catch (Exception unreadable) {
            // no movie header
        }
        return 0;
    }

    private Intent firstIntent() throws Exception {
        Intent intent = new Intent();
        String activity = System.getProperty("start.activity");
        String action = System.getProperty("start.action");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        if (activity != null) {
            intent.setClassName(pkg, activity);
        } else if (action == null) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(main, 0);
            if (found.isEmpty()) throw new IllegalStateException("No launcher activity in the manifest");
            intent = main.setClassName(pkg, found.get(0).activityInfo.name);
        }
        if (action != null) intent.setAction(action);
        String data = System.getProperty("start.data");
        String type = System.getProperty("start.type");
        if (data != null || type != null) intent.setDataAndType(data == null ? null : Uri.parse(data), type);
        String extras = System.getProperty("start.extras");
        if (extras != null) {
            for (String pair : extras.split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        if (intent.getComponent() == null) resolve(intent);
        return intent;
    }

    /** Gives an implicit intent the app's own activity that handles it, as the system would. */
    private boolean resolve(Intent intent) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo info = pm.resolveActivity(intent, 0);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        if (info == null || info.activityInfo == null || !pkg.equals(info.activityInfo.packageName)) return false;
        intent.setClassName(pkg, info.activityInfo.name);
        return true;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        if (!stack.isEmpty()) stack.peek().pause();
        stack.push(controller);
        controller.setup();
    }

    private Activity front() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    private void perform(String step) throws Exception {
        if (step.equals("back")) {
            Dialog dialog = shownDialog();
            if (dialog != null) dialog.onBackPressed();
            else front().onBackPressed();
        } else if (step.startsWith("wait:")) {
            settle(Duration.ofMillis(Long.parseLong(step.substring(5))));
            return;
        } else if (step.startsWith("tap:")) {
            View view = find(step.substring(4));
            if (!view.performClick()) view.callOnClick();
        } else if (step.startsWith("type:")) {
            String rest = step.substring(5);
            int eq = rest.indexOf('=');
            ((TextView) find(rest.substring(0, eq))).setText(rest.substring(eq + 1));
        } else {
            throw new IllegalArgumentException("Unknown step " + step);
        }
        settle(Duration.ofMillis(100));
    }

    /** Lets time pass, then follows the activities started and finished meanwhile. */
    private void settle(Duration time) throws Exception {
        ShadowLooper.idleMainLooper(time.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        for (int guard = 0; guard < 20; guard++) {
            destroyFinishedBelow();
            Activity front = front();
            if (front == null) return;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) next = shadowOf(front).getNextStartedActivity();
            if (next != null) {
                if (next.getComponent() != null || resolve(next)) {
                    if (next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                        launch(next);
                        ShadowLooper.idleMainLooper();
                        continue;
                    }
                }
                System.out.println("  (the system handles " + next + ")");
                continue;
            }
            if (front.isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (stack.isEmpty()) {
                    System.out.println("  (the app closed)");
                    return;
                }
                stack.peek().resume();
                ShadowLooper.idleMainLooper();
                continue;
            }
            return;
        }
    }

    /**
     * As the system does, destroys the activities below the front that have finished, so that a
     * night-mode change no longer recreates them. One that the change recreates stays in its
     * controller, which holds the new instance.
     */
    private void destroyFinishedBelow() {
        for (java.util.Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> below = it.next();
            if (below != stack.peek() && below.get().isFinishing()) {
                it.remove();
                below.stop().destroy();
            }
        }
    }

    private Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View root() {
        Dialog dialog = shownDialog();
        if (dialog != null) return dialog.getWindow().getDecorView();
        Activity front = front();
        return front == null ? null : front.getWindow().getDecorView();
    }

    private View find(String idName) {
        View root = root();
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id == 0) id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "android");
        View view = root == null || id == 0 ? null : root.findViewById(id);
        if (view == null) throw new IllegalArgumentException("No view with id " + idName + " on this screen");
        return view;
    }

    private void report(String step) throws Exception {
        View root = root();
        Dialog dialog = shownDialog();
        System.out.println("== after " + step);
        if (root == null) return;
        Activity front = front();
        System.out.println("screen: " + front.getClass().getName()
                + (dialog != null ? " + dialog " + dialog.getClass().getName() : ""));
        Set<String> texts = new LinkedHashSet<>();
        Set<String> ids = new LinkedHashSet<>();
        collect(root, texts, ids);
        System.out.println("texts: " + texts);
        System.out.println("tappable ids: " + ids);
        int width = root.getWidth(), height = root.getHeight();
        if (width > 0 && height > 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            File png = new File(out, String.format("step-%02d.png", shot++));
            try (FileOutputStream stream = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("picture: " + png.getAbsolutePath());
        }
    }

    private void collect(View view, Set<String> texts, Set<String> ids) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if ((view.isClickable() || view.hasOnClickListeners()) && view.getId() != View.NO_ID && view.isEnabled()) {
            try {
                ids.add(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException unnamed) {
                // generated id
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts, ids);
        }
    }
}
