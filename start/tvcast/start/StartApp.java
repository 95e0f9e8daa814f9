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
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

/**
 * Starts the app in Robolectric, its host, as a user would, and follows the steps it is given.
 * Run through Maven (see README): system properties
 * start.steps    steps separated by ';': tap:TARGET, press:TARGET (long press),
 *                swipe:TARGET=left|right|down, type:TARGET=TEXT, back, wait:MILLIS, and
 *                pick:PATH (a file of the storage folder, in the system's picker). A TARGET is a
 *                view's id name, or a text, hint or content description that it shows; TARGET#N
 *                picks the Nth such view in screen order. Covered views do not count.
 * start.storage  the device's storage folder that the media store serves (optional)
 * start.deny     true: the user refuses every permission the app asks for
 * start.activity a screen to start instead of the launcher (optional)
 * start.action, start.data, start.type, start.extras (k=v,k=v; a uri value is put as a Uri)
 *                an intent as another app sends
 * The tool stands for the device and the finger: taps, long presses and swipes are touch events;
 * the clock moves only by each step's short settle and its waits, animations run along with it,
 * and background threads get real time meanwhile. After each step it prints the screen in front,
 * its visible texts, labels and tappable ids, and saves a PNG of it under app/target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {StartApp.DeviceEqualizer.class, StartApp.DeviceActivity.class})
public class StartApp {
    /** Device time of a step's settle, and of each slice of a wait. */
    private static final long SETTLE_MILLIS = 100;
    private static final long SLICE_MILLIS = 50;
    private static final long FRAME_MILLIS = 16;
    /** The most real time one step gives the app's background threads. */
    private static final long MAX_REAL_MILLIS = 2000;

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The intents under which the activities of the stack were started for a result. */
    private final Map<Activity, Intent> forResult = new IdentityHashMap<>();
    /** A screen of another app or of the system over the app (a chooser, the settings …), or null. */
    private Intent systemScreen;
    private boolean systemScreenForResult;
    private final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Map<String, Media> media = new HashMap<>();
    private static final List<ActivityController<?>> toRecreate = new ArrayList<>();
    private final File out = new File(System.getProperty("start.out", "target/start"));
    private int shot;

    @Test
    public void start() throws Exception {
        // Frames come with the clock, and only the steps move the clock; each frame is drawn.
        ShadowChoreographer.setPaused(true);
        ShadowView.setUseRealDrawTraversals(true);
        // As a device's runtime comes preloaded, the native side's class references (file
        // descriptors, nio buffers) are set up here on the main thread, before the app's threads
        // reach them: set up first from an app thread, they can fail and abort the process.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        String storage = System.getProperty("start.storage");
        if (storage != null) System.setProperty(MediaProvider.STORAGE_PROPERTY, new File(storage).getAbsolutePath());
        describeMedia(MediaProvider.storageRoot());
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        Robolectric.buildContentProvider(MediaProvider.class).create(info);
        describeMediaRows();
        bindServices();
        allowPermissions();
        out.mkdirs();

        launch(firstIntent(), false);
        settle(SETTLE_MILLIS);
        report("start");
        String steps = System.getProperty("start.steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            perform(step);
            report(step);
        }
    }

    /** What the device reads from a media file: its length, its tags and its tracks. */
    private static final class Media {
        long millis;
        String title, artist, album;
        final List<MediaFormat> tracks = new ArrayList<>();
    }

    /**
     * The device reads each media file's header; Robolectric's media player, metadata retriever and
     * media extractor are told what it would find: the length, LIST/INFO tags and tracks of WAV/AIFF
     * audio and MP4 movies.
     */
    private void describeMedia(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                describeMedia(file);
                continue;
            }
            Media found = read(file);
            if (found.millis <= 0) continue;
            String path = file.getAbsolutePath();
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(found.millis));
            if (found.title != null) ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_TITLE, found.title);
            if (found.artist != null) ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_ARTIST, found.artist);
            if (found.album != null) ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_ALBUM, found.album);
            describe(DataSource.toDataSource(path), found);
            describe(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)), found);
            media.put(path, found);
        }
    }

    private static void describe(DataSource source, Media found) {
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo((int) found.millis, 0));
        for (MediaFormat track : found.tracks) ShadowMediaExtractor.addTrack(source, track, new byte[0]);
    }

    /** The media store's content uris of the same files play and read as the files do. */
    private void describeMediaRows() {
        Uri[] collections = {MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI};
        for (Uri collection : collections) {
            try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver()
                    .query(collection, new String[]{"_id", "_data"}, null, null, null)) {
                while (rows != null && rows.moveToNext()) {
                    Media found = media.get(rows.getString(1));
                    if (found == null) continue;
                    Uri uri = ContentUris.withAppendedId(collection, rows.getLong(0));
                    describe(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri), found);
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

    private static Media read(File file) {
        Media found = new Media();
        try {
            AudioFileFormat format = AudioSystem.getAudioFileFormat(file);
            if (format.getFrameLength() > 0) {
                found.millis = (long) (format.getFrameLength() * 1000L / format.getFormat().getFrameRate());
                readTags(Files.readAllBytes(file.toPath()), found);
                return found;
            }
        } catch (Exception notAudio) {
            // not a format the JVM reads
        }
        try {
            readBoxes(ByteBuffer.wrap(Files.readAllBytes(file.toPath())), found, null);
        } catch (Exception unreadable) {
            // no movie header
        }
        return found;
    }

    /** A WAV's LIST/INFO chunk: INAM is the title, IART the artist, IPRD the album. */
    private static void readTags(byte[] bytes, Media found) {
        ByteBuffer riff = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        if (bytes.length < 12 || !"RIFF".equals(fourCc(riff, 0))) return;
        for (int at = 12; at + 8 <= bytes.length; ) {
            int size = riff.getInt(at + 4);
            if (size < 0) return;
            if ("LIST".equals(fourCc(riff, at)) && size >= 4 && "INFO".equals(fourCc(riff, at + 8))) {
                for (int sub = at + 12; sub + 8 <= Math.min(bytes.length, at + 8 + size); ) {
                    int length = riff.getInt(sub + 4);
                    if (length < 0 || sub + 8 + length > bytes.length) return;
                    String value = new String(bytes, sub + 8, length, StandardCharsets.UTF_8).replaceAll("\0+$", "");
                    switch (fourCc(riff, sub)) {
                        case "INAM": found.title = value; break;
                        case "IART": found.artist = value; break;
                        case "IPRD": found.album = value; break;
                        default: break;
                    }
                    sub += 8 + length + (length & 1);
                }
            }
            at += 8 + size + (size & 1);
        }
    }

    /**
     * An MP4's boxes: the movie header (mvhd) gives the length; each trak is a track, of the kind
     * that its handler (hdlr) names and in the language of its media header (mdhd).
     */
    private static void readBoxes(ByteBuffer boxes, Media found, MediaFormat track) {
        while (boxes.remaining() >= 8) {
            int start = boxes.position();
            long size = boxes.getInt() & 0xffffffffL;
            String type = fourCc(boxes, start + 4);
            boxes.position(start + 8);
            if (size == 1) size = boxes.getLong();
            int end = size == 0 || start + size > boxes.limit() ? boxes.limit() : (int) (start + size);
            if (end <= start) return;
            ByteBuffer body = boxes.duplicate();
            body.limit(end);
            switch (type) {
                case "moov":
                case "mdia":
                    readBoxes(body, found, track);
                    break;
                case "trak":
                    MediaFormat trak = new MediaFormat();
                    readBoxes(body, found, trak);
                    if (trak.containsKey(MediaFormat.KEY_MIME)) found.tracks.add(trak);
                    break;
                case "mvhd":
                case "mdhd":
                    int version = body.get();
                    body.position(body.position() + 3 + (version == 1 ? 16 : 8));
                    long scale = body.getInt() & 0xffffffffL;
                    long length = version == 1 ? body.getLong() : body.getInt() & 0xffffffffL;
                    if (type.equals("mvhd")) {
                        found.millis = scale == 0 ? 0 : length * 1000 / scale;
                    } else if (track != null) {
                        int code = body.getShort() & 0x7fff;
                        track.setString(MediaFormat.KEY_LANGUAGE, language(new String(new char[]{
                                (char) ((code >> 10) + 0x60), (char) (((code >> 5) & 31) + 0x60), (char) ((code & 31) + 0x60)})));
                    }
                    break;
                case "hdlr":
                    String handler = fourCc(body, body.position() + 8);
                    String mime = handler.equals("vide") ? "video/avc" : handler.equals("soun") ? "audio/mp4a-latm"
                            : handler.equals("text") || handler.equals("sbtl") || handler.equals("subt") ? "text/vtt" : null;
                    if (track != null && mime != null) track.setString(MediaFormat.KEY_MIME, mime);
                    break;
                default:
                    break;
            }
            boxes.position(end);
        }
    }

    /** An ISO 639-2/T code as the ISO 639-1 code where one exists (MediaFormat takes either). */
    private static String language(String iso3) {
        for (String iso1 : Locale.getISOLanguages()) {
            if (new Locale(iso1).getISO3Language().equals(iso3)) return iso1;
        }
        return iso3;
    }

    private static String fourCc(ByteBuffer bytes, int at) {
        char[] code = new char[4];
        for (int i = 0; i < 4; i++) code[i] = (char) (bytes.get(at + i) & 0xff);
        return new String(code);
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
                if (eq <= 0) continue;
                String value = pair.substring(eq + 1);
                // A uri is put as a Uri, as a sharing app puts EXTRA_STREAM.
                if (value.matches("[a-zA-Z][a-zA-Z0-9+.-]*:.+")) intent.putExtra(pair.substring(0, eq), Uri.parse(value));
                else intent.putExtra(pair.substring(0, eq), value);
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
    private void launch(Intent intent, boolean wantsResult) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        if (!stack.isEmpty()) stack.peek().pause();
        stack.push(controller);
        if (wantsResult) forResult.put(controller.get(), intent);
        controller.setup();
    }

    /** Whether the front activity started this intent for a result (taking it off that list). */
    private boolean wantsResult(Activity front, Intent next) {
        ShadowActivity.IntentForResult asked = shadowOf(front).peekNextStartedActivityForResult();
        if (asked == null || !asked.intent.filterEquals(next)) return false;
        shadowOf(front).getNextStartedActivityForResult();
        return true;
    }

    private Activity front() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    private void perform(String step) throws Exception {
        if (step.equals("back")) {
            Dialog dialog = shownDialog();
            if (systemScreen != null) closeSystemScreen(Activity.RESULT_CANCELED, null);
            else if (dialog != null) dialog.onBackPressed();
            else front().onBackPressed();
        } else if (step.startsWith("pick:")) {
            pick(step.substring(5));
        } else if (step.startsWith("wait:")) {
            settle(Long.parseLong(step.substring(5)));
            return;
        } else if (step.startsWith("tap:")) {
            drag(find(step.substring(4)), 0.5f, 0.5f, 0.5f, 0.5f, 0);
        } else if (step.startsWith("press:")) {
            drag(find(step.substring(6)), 0.5f, 0.5f, 0.5f, 0.5f, ViewConfiguration.getLongPressTimeout() + SLICE_MILLIS);
        } else if (step.startsWith("swipe:")) {
            String rest = step.substring(6);
            int eq = rest.lastIndexOf('=');
            View view = find(rest.substring(0, eq));
            switch (rest.substring(eq + 1)) {
                case "left": drag(view, 0.95f, 0.5f, 0.05f, 0.5f, 0); break;
                case "right": drag(view, 0.02f, 0.5f, 0.95f, 0.5f, 0); break;
                case "down": drag(view, 0.5f, 0.05f, 0.5f, 0.95f, 0); break;
                default: throw new IllegalArgumentException("Unknown direction in " + step);
            }
        } else if (step.startsWith("type:")) {
            String rest = step.substring(5);
            int eq = rest.indexOf('=');
            View view = find(rest.substring(0, eq));
            View search = view;
            while (search != null && !(search instanceof SearchView)) {
                search = search.getParent() instanceof View ? (View) search.getParent() : null;
            }
            if (search != null) ((SearchView) search).setQuery(rest.substring(eq + 1), false);
            else ((TextView) view).setText(rest.substring(eq + 1));
        } else {
            throw new IllegalArgumentException("Unknown step " + step);
        }
        settle(SETTLE_MILLIS);
    }

    /**
     * A finger on the view: down at one point of its shown part (fractions of its width and
     * height), held for a while, moved across to another point, and lifted.
     */
    private void drag(View view, float fromX, float fromY, float toX, float toY, long holdMillis) throws Exception {
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        View root = view.getRootView();
        float x0 = shown.left + fromX * shown.width(), y0 = shown.top + fromY * shown.height();
        float x1 = shown.left + toX * shown.width(), y1 = shown.top + toY * shown.height();
        long down = SystemClock.uptimeMillis();
        touch(root, down, MotionEvent.ACTION_DOWN, x0, y0);
        if (holdMillis > 0) pass(holdMillis);
        int moves = x0 == x1 && y0 == y1 ? 0 : 12;
        for (int i = 1; i <= moves; i++) {
            pass(FRAME_MILLIS);
            touch(root, down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / moves, y0 + (y1 - y0) * i / moves);
        }
        touch(root, down, MotionEvent.ACTION_UP, x1, y1);
    }

    private static void touch(View root, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Lets time pass; a screen that came up meanwhile gets its first frame. */
    private void settle(long millis) throws Exception {
        pass(millis);
        for (View window : windows()) {
            if (window.getWidth() == 0) {
                pass(FRAME_MILLIS);
                return;
            }
        }
    }

    /**
     * Lets device time pass in slices. Before each slice the app's background threads get real
     * time (as much as the device's, at most MAX_REAL_MILLIS in all), so that what they post shows
     * within the wait; after each, the activities started and finished meanwhile are followed and
     * the permission requests answered.
     */
    private void pass(long millis) throws Exception {
        double share = Math.min(1, MAX_REAL_MILLIS / (double) Math.max(millis, 1));
        for (long done = 0; done < millis; done += SLICE_MILLIS) {
            long slice = Math.min(SLICE_MILLIS, millis - done);
            Thread.sleep((long) (slice * share));
            ShadowLooper.idleMainLooper(slice, TimeUnit.MILLISECONDS);
            follow();
        }
    }

    /** Follows the activities started and finished, and answers the permission requests. */
    private void follow() throws Exception {
        if (systemScreen != null) return;
        recreateAsked();
        for (int guard = 0; guard < 20; guard++) {
            destroyFinishedBelow();
            Activity front = front();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (front == null) {
                // The app has closed, and time goes on: a screen that it still starts opens.
                if (next == null || next.getComponent() == null) return;
                launch(next, false);
                ShadowLooper.idleMainLooper();
                continue;
            }
            if (next == null) next = shadowOf(front).getNextStartedActivity();
            if (next != null) {
                boolean wantsResult = wantsResult(front, next);
                // The system's permission dialog: answered below.
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) continue;
                if (next.getComponent() != null || resolve(next)) {
                    if (next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                        launch(next, wantsResult);
                        ShadowLooper.idleMainLooper();
                        continue;
                    }
                }
                System.out.println("  (the system shows its screen for " + next + "; back returns)");
                systemScreen = next;
                systemScreenForResult = wantsResult;
                stack.peek().pause().stop();
                return;
            }
            if (front.isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop().pause();
                Intent asked = forResult.remove(front);
                if (!stack.isEmpty() && asked != null) {
                    shadowOf(stack.peek().get()).receiveResult(asked, shadowOf(front).getResultCode(), shadowOf(front).getResultIntent());
                }
                done.stop().destroy();
                if (stack.isEmpty()) {
                    System.out.println("  (the app closed)");
                    return;
                }
                stack.peek().resume();
                ShadowLooper.idleMainLooper();
                continue;
            }
            ShadowActivity.PermissionsRequest asked = shadowOf(front).getLastRequestedPermission();
            if (asked != null && answered.add(asked)) {
                answer(asked);
                continue;
            }
            return;
        }
    }

    /**
     * The system's permission dialog comes over the activity and hands it the user's answers:
     * each permission is granted when the user allows them (the default), refused otherwise.
     */
    private void answer(ShadowActivity.PermissionsRequest asked) {
        ActivityController<? extends Activity> controller = stack.peek();
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = RuntimeEnvironment.getApplication().checkSelfPermission(asked.requestedPermissions[i]);
        }
        System.out.println("  (the user answers " + String.join(", ", asked.requestedPermissions)
                + (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED ? ": allowed)" : ": refused)"));
        controller.pause();
        controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        controller.resume();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The device recreates the activities that asked for it one after the other, each in one go:
     * its new window is laid out and focused within it, its frames coming as it asks for them.
     */
    private static void recreateAsked() {
        while (!toRecreate.isEmpty()) {
            ActivityController<?> controller = toRecreate.remove(0);
            if (controller.get().isFinishing()) continue;
            ShadowChoreographer.setPaused(false);
            try {
                // A frame already on its way comes first.
                long ahead = ShadowChoreographer.getNextVsyncTimeNanos() - SystemClock.uptimeNanos();
                if (ahead > 0) ShadowLooper.idleMainLooper(ahead, TimeUnit.NANOSECONDS);
                controller.recreate();
            } finally {
                ShadowChoreographer.setPaused(true);
            }
        }
    }

    /**
     * The system's screen closes: on back an activity that asked for a result gets none, from a
     * picker it gets the file picked.
     */
    private void closeSystemScreen(int resultCode, Intent result) {
        Intent closed = systemScreen;
        systemScreen = null;
        ActivityController<? extends Activity> controller = stack.peek();
        controller.restart();
        if (systemScreenForResult) {
            shadowOf(controller.get()).receiveResult(closed, resultCode, result);
        }
        controller.resume();
    }

    /**
     * The user picks a file of the storage folder in the system's picker (GET_CONTENT, PICK …): it
     * hands back the file's media store uri (a file uri for one the store does not hold), as a
     * device's picker does. Only files of the type that the picker was asked for can be picked.
     */
    private void pick(String path) {
        if (systemScreen == null || !systemScreenForResult) throw new IllegalStateException("No picker is shown");
        File file = new File(MediaProvider.storageRoot(), path);
        String type = systemScreen.getType();
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()));
        if (!file.isFile() || type != null && (mime == null || !(type.endsWith("/*") ? mime.startsWith(type.substring(0, type.length() - 1)) : mime.equals(type)))) {
            throw new IllegalArgumentException("The picker for " + type + " shows no file " + path);
        }
        Uri uri = Uri.fromFile(file);
        Uri[] collections = {MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI};
        for (Uri collection : collections) {
            try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver()
                    .query(collection, new String[]{"_id"}, "_data=?", new String[]{file.getAbsolutePath()}, null)) {
                if (rows != null && rows.moveToFirst()) uri = ContentUris.withAppendedId(collection, rows.getLong(0));
            }
        }
        System.out.println("  (the user picks " + uri + ")");
        closeSystemScreen(Activity.RESULT_OK, new Intent().setData(uri));
    }

    /**
     * As the system does, destroys the activities below the front that have finished, so that a
     * night-mode change no longer recreates them. One that the change recreates stays in its
     * controller, which holds the new instance.
     */
    private void destroyFinishedBelow() {
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> below = it.next();
            if (below != stack.peek() && below.get().isFinishing()) {
                it.remove();
                forResult.remove(below.get());
                below.stop().destroy();
            }
        }
    }

    private Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The windows of the screen in front, bottom first: the activity's or a dialog's over it, then popups. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        Activity front = front();
        if (front == null || systemScreen != null) return windows;
        Dialog dialog = shownDialog();
        View base = dialog != null ? dialog.getWindow().getDecorView() : front.getWindow().getDecorView();
        windows.add(base);
        ShadowWindowManagerImpl manager = Shadow.extract(front.getWindowManager());
        for (View view : manager.getViews()) {
            if (view == base || !view.isShown() || !(view.getLayoutParams() instanceof WindowManager.LayoutParams)) continue;
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            if (params.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
                    && params.type <= WindowManager.LayoutParams.LAST_SUB_WINDOW
                    && params.token == base.getWindowToken()) {
                windows.add(view);
            }
        }
        return windows;
    }

    /**
     * The view that a target names: its id name, or a text, hint or content description that it
     * shows; "TARGET#N" is the Nth in screen order (top window first). Views not shown, or covered
     * by another view drawn over their middle, do not count.
     */
    private View find(String target) {
        int n = 1;
        int hash = target.lastIndexOf('#');
        if (hash > 0 && target.substring(hash + 1).matches("\\d+")) {
            n = Integer.parseInt(target.substring(hash + 1));
            target = target.substring(0, hash);
        }
        List<View> found = new ArrayList<>();
        List<View> windows = windows();
        for (int w = windows.size() - 1; w >= 0; w--) {
            for (View view : shown(windows.get(w))) if (names(view, target)) found.add(view);
        }
        if (found.size() < n) throw new IllegalArgumentException("No view " + target + (n > 1 ? " #" + n : "") + " shown on this screen");
        return found.get(n - 1);
    }

    /** The views of a window that are shown and not covered, in screen order. */
    private static List<View> shown(View root) {
        List<View> shown = new ArrayList<>();
        addShown(root, root, shown);
        return shown;
    }

    private static void addShown(View root, View view, List<View> shown) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (!covered(root, view)) shown.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) addShown(root, group.getChildAt(i), shown);
        }
    }

    private static boolean names(View view, String target) {
        if (target.equals(idName(view)) || target.equals(String.valueOf(view.getContentDescription()))) return true;
        if (!(view instanceof TextView)) return false;
        CharSequence text = ((TextView) view).getText();
        return target.equals(text.toString()) || text.length() == 0 && target.equals(String.valueOf(((TextView) view).getHint()));
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException unnamed) {
            return null; // generated id
        }
    }

    private static boolean covered(View root, View view) {
        Rect shown = new Rect();
        return !view.getGlobalVisibleRect(shown) || drawnAt(root, shown.centerX(), shown.centerY(), view) != view;
    }

    /** The topmost view drawn at a point of the window; the target counts as drawn all over. */
    private static View drawnAt(View view, int x, int y, View target) {
        Rect bounds = new Rect();
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0
                || !view.getGlobalVisibleRect(bounds) || !bounds.contains(x, y)) return null;
        if (view == target) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View top = drawnAt(group.getChildAt(i), x, y, target);
                if (top != null) return top;
            }
        }
        return draws(view) ? view : null;
    }

    private static boolean draws(View view) {
        Drawable background = view.getBackground();
        if (background != null && !(background instanceof ColorDrawable && ((ColorDrawable) background).getAlpha() == 0)) return true;
        // Text alone, without a background, leaves what is under it in sight.
        if (view instanceof ViewGroup || view instanceof TextView) return false;
        if (view instanceof ImageView) return ((ImageView) view).getDrawable() != null;
        return true;
    }

    private void report(String step) throws Exception {
        List<View> windows = windows();
        Dialog dialog = shownDialog();
        System.out.println("== after " + step);
        if (systemScreen != null) System.out.println("screen: the system's, for " + systemScreen.getAction());
        if (windows.isEmpty()) return;
        System.out.println("screen: " + front().getClass().getName()
                + (dialog != null ? " + dialog " + dialog.getClass().getName() : "")
                + (windows.size() > 1 ? " + " + (windows.size() - 1) + " popup" : ""));
        Set<String> texts = new LinkedHashSet<>();
        Set<String> labels = new LinkedHashSet<>();
        Set<String> ids = new LinkedHashSet<>();
        for (View window : windows) collect(window, texts, labels, ids);
        System.out.println("texts: " + texts);
        System.out.println("labels: " + labels);
        System.out.println("tappable ids: " + ids);
        View base = windows.get(0);
        int width = base.getWidth(), height = base.getHeight();
        if (width > 0 && height > 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            base.draw(canvas);
            for (View popup : windows.subList(1, windows.size())) {
                // Placed over the screen by its window's gravity and offset.
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) popup.getLayoutParams();
                Rect at = new Rect();
                Gravity.apply(params.gravity, popup.getWidth(), popup.getHeight(), new Rect(0, 0, width, height),
                        params.x, params.y, at);
                canvas.save();
                canvas.translate(at.left, at.top);
                popup.draw(canvas);
                canvas.restore();
            }
            File png = new File(out, String.format("step-%02d.png", shot++));
            try (FileOutputStream stream = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("picture: " + png.getAbsolutePath());
        }
    }

    /** The texts, labels and tappable ids of a window's views that are shown and not covered. */
    private static void collect(View root, Set<String> texts, Set<String> labels, Set<String> ids) {
        for (View view : shown(root)) {
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.length() > 0) texts.add(text.toString());
                else if (((TextView) view).getHint() != null) labels.add(((TextView) view).getHint().toString());
            }
            if (view.getContentDescription() != null && view.getContentDescription().length() > 0) {
                labels.add(view.getContentDescription().toString());
            }
            if ((view.isClickable() || view.hasOnClickListeners()) && view.isEnabled() && idName(view) != null) {
                ids.add(idName(view));
            }
        }
    }

    /**
     * The device's equalizer: its bands have a level range and a level (0) before anything sets
     * them, and it names a few presets, each of which puts its own levels on the five bands.
     */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        static final String[] PRESETS = {"Flat", "Bass boost", "Vocal", "Treble boost"};
        static final short[][] PRESET_LEVELS = {{0, 0, 0, 0, 0}, {600, 400, 0, 0, 0}, {-200, 0, 500, 300, -100}, {0, 0, 0, 400, 600}};

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            Optional<ByteBuffer> known = super.getDefaultParameter(parameter);
            if (parameter.capacity() < 4) return known;
            ByteBuffer asked = parameter.duplicate().order(ByteOrder.nativeOrder());
            int kind = asked.getInt(0);
            // Robolectric's own equalizer has no presets.
            if (kind == Equalizer.PARAM_GET_NUM_OF_PRESETS) {
                return Optional.of(ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort(0, (short) PRESETS.length));
            }
            if (known.isPresent()) return known;
            if (kind == Equalizer.PARAM_LEVEL_RANGE) {
                return Optional.of(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putShort(0, (short) -1500).putShort(2, (short) 1500));
            }
            if (kind == Equalizer.PARAM_BAND_LEVEL) return Optional.of(ByteBuffer.allocate(2));
            if (kind == Equalizer.PARAM_GET_PRESET_NAME && parameter.capacity() >= 8) {
                return Optional.of(ByteBuffer.wrap((PRESETS[asked.getInt(4)] + "\0").getBytes(StandardCharsets.ISO_8859_1)));
            }
            return known;
        }

        /** Taking a preset puts its levels on the bands. */
        @Override
        protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
            if (psize >= 4 && ByteBuffer.wrap(param).order(ByteOrder.nativeOrder()).getInt(0) == Equalizer.PARAM_CURRENT_PRESET) {
                short[] levels = PRESET_LEVELS[ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0)];
                for (int band = 0; band < levels.length; band++) {
                    super.native_setParameter(8, ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putInt(Equalizer.PARAM_BAND_LEVEL).putInt(band).array(),
                            2, ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort(levels[band]).array());
                }
            }
            return super.native_setParameter(psize, param, vsize, value);
        }
    }

    /** An activity that asks to be recreated (on a night-mode change) waits for the tool to do it. */
    @Implements(Activity.class)
    public static class DeviceActivity extends ShadowActivity {
        @Override
        @Implementation
        protected void recreate() {
            toRecreate.add(ReflectionHelpers.getField(this, "controller"));
        }
    }
}
