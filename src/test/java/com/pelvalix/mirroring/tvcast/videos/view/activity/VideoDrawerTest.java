/*
 * Robolectric tests, with native graphics, of the drawer in MainActivity. setUp points
 * MediaProvider at a temporary folder, registers it under the "media" authority, builds the
 * activity and swipes the drawer open with touch events. tapRow clicks a drawer row by its label's
 * string id, and tapMenuItem clicks a popup menu item by title. Both then run the main looper for
 * a second so dialogs, menus and started activities appear. The tests check the rows and their
 * text colour, the About and Update logs dialogs, picking a background picture, and the foreground
 * menu items that switch text colour and status bar style and store the status choice in
 * DrawerPreferences.
 */
package com.pelvalix.mirroring.tvcast.videos.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.pelvalix.mirroring.tvcast.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ui.main.HangingIndentRunnable;
import c.app.main.screen.videos.settings.DrawerPreferences;

/** The video screen's drawer: its rows, their dialogs, and its settings menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoDrawerTest {

    /**
     * A fresh folder for each test, removed after it, that serves as the media provider's storage.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Points MediaProvider's storage at this test's folder before the provider is set up;
        // tearDown clears the property again.
        System.setProperty(MediaProvider.STORAGE_PROPERTY, storage.getRoot().getAbsolutePath());
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // A finger swipes right across the screen: the drawer slides out.
        View layout = activity.slidingDrawer;
        // The swipe runs along the vertical middle, starts 5 px from the left edge and moves right
        // in 20 px steps. For a width of 1080 the moves fall at 25, 45, up to 1065, and the lift
        // is at 1079.
        int y = layout.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        for (int x = 25; x < layout.getWidth(); x += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, layout.getWidth() - 1, y, 0));
        // A second of looper time lets the drawer finish sliding out before any row is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @After
    public void tearDown() {
        // Takes the activity down through pause, stop and destroy so nothing it started carries
        // into the next test.
        controller.pause().stop().destroy();
        System.clearProperty(MediaProvider.STORAGE_PROPERTY);
    }

    private void tapRow(int label) {
        ListView list = activity.listView;
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are found by item id, so the drawer's adapter must use each label's string
            // resource id as the row's id. getChildAt(i) pairs position i with child i, which
            // holds only while the list is not scrolled.
            if (list.getItemIdAtPosition(i) == label) {
                list.performItemClick(list.getChildAt(i), i, label);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return;
            }
        }
        // Fails with the label's text when no row carries that id.
        fail("No drawer row " + activity.getString(label));
    }

    /** The item of a shown popup menu with this title. */
    private void tapMenuItem(int title) {
        // A popup menu shows in its own window, so every view the window manager holds is
        // searched, not only the activity's.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        for (View window : windows.getViews()) {
            for (ListView menu : lists(window, new ArrayList<>())) {
                for (int i = 0; i < menu.getCount(); i++) {
                    Object item = menu.getItemAtPosition(i);
                    if (item instanceof MenuItem && activity.getString(title).equals(((MenuItem) item).getTitle().toString())) {
                        // ListView children cover only the visible rows, so position i maps to
                        // child i minus the first visible position.
                        menu.performItemClick(menu.getChildAt(i - menu.getFirstVisiblePosition()), i, menu.getItemIdAtPosition(i));
                        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                        return;
                    }
                }
            }
        }
        fail("No menu item " + activity.getString(title));
    }

    /**
     * Depth-first search that collects every ListView under view into found, without looking
     * inside a ListView it has already taken.
     */
    private static List<ListView> lists(View view, List<ListView> found) {
        if (view instanceof ListView) found.add((ListView) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) lists(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    private int rowTextColor() {
        // The first row's label colour is taken as the colour of every row.
        return ((TextView) activity.listView.getChildAt(0).findViewById(R.id.text_list)).getCurrentTextColor();
    }

    private boolean lightStatusBar() {
        // True when the decor view carries the light status bar flag, which gives dark status bar
        // icons.
        return (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    @Test
    public void theDrawerListsItsFourRowsInDarkText() {
        List<String> labels = new ArrayList<>();
        // Reads the laid-out children, so only rows that were drawn are counted.
        for (int i = 0; i < activity.listView.getChildCount(); i++) {
            labels.add(((TextView) activity.listView.getChildAt(i).findViewById(R.id.text_list)).getText().toString());
        }
        assertEquals(List.of("Check for updates", "Drawer settings", "Update logs", "About"), labels);
        assertEquals(Color.BLACK, rowTextColor());
    }

    @Test
    public void aboutShowsItsDialogAndOkClosesIt() {
        tapRow(R.string.aboutApp);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_ok_aboutAppDialog).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void updateLogsShowsTheShippedLog() throws InterruptedException {
        tapRow(R.string.updateLogs);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String log = ((TextView) dialog.findViewById(R.id.text_updateLogs)).getText().toString();
        // The log text is passed as the message, so a failure shows what the dialog held.
        assertTrue(log, log.startsWith("v1.0\n- Cast videos"));
        dialog.findViewById(R.id.btn_ok_updateLogsDialog).performClick();
        assertFalse(dialog.isShowing());

        // In a view narrower than the indent and a letter, the indenting still ends.
        TextView narrow = new TextView(activity);
        narrow.setText("A log line to wrap");
        // Four pixels wide and exactly sized, so even a single letter is wider than the view.
        narrow.measure(View.MeasureSpec.makeMeasureSpec(4, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        Thread indent = new Thread(new HangingIndentRunnable(activity, narrow, new ScrollView(activity)));
        // A daemon thread so a run that never ends cannot keep the JVM alive. The 5000 ms join and
        // the isAlive check turn such a run into a failure.
        indent.setDaemon(true);
        indent.start();
        indent.join(5000);
        assertFalse(indent.isAlive());
    }

    @Test
    public void aPickedDarkPictureGoesBehindTheRowsWithLightText() throws Exception {
        // A 40×40 solid red PNG written into the provider's Pictures folder, so the media store
        // can find it by path.
        File red = new File(storage.newFolder("Pictures"), "red.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(red)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tapRow(R.string.drawerSettings);
        tapMenuItem(R.string.setBackground);

        // Set background asks for any image with GET_CONTENT and request code 7.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        assertEquals("image/*", asked.intent.getType());
        assertEquals(7, asked.requestCode);
        // The system's picker hands back the media store's uri of the picked picture.
        Uri picked;
        // Looks up the file's row by its _data path to build the content uri a picker would
        // return.
        try (Cursor row = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data=?", new String[]{red.getAbsolutePath()}, null)) {
            assertTrue(row.moveToFirst());
            picked = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getLong(0));
        }
        // Delivers the picked uri to the activity as a successful result for the same intent.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The image view is tagged with the picture's file path, its centre pixel at (20, 20) is
        // red, and the rows switch to white text over the dark picture.
        assertEquals(red.getAbsolutePath(), activity.backgroundImage.getTag());
        assertEquals(Color.RED, ((BitmapDrawable) activity.backgroundImage.getDrawable()).getBitmap().getPixel(20, 20));
        assertEquals(Color.WHITE, rowTextColor());
    }

    @Test
    public void theForegroundItemsSwitchTheirColourKeepItAndOfferTheOther() {
        tapRow(R.string.drawerSettings);
        tapMenuItem(R.string.setForeground);
        // Each colour choice is made through Drawer settings, then Set foreground, and the menu is
        // opened again for the next choice.
        tapMenuItem(R.string.setLightTexts);
        assertEquals(Color.WHITE, rowTextColor());

        // The drawer opened with the default: a light status bar.
        assertTrue(lightStatusBar());
        tapRow(R.string.drawerSettings);
        tapMenuItem(R.string.setForeground);
        tapMenuItem(R.string.setDarkStatus);
        assertFalse(lightStatusBar());
        // The status bar choice is stored in DrawerPreferences as well as applied to the window.
        assertFalse(DrawerPreferences.get(activity).isLightDrawerStatus());

        tapRow(R.string.drawerSettings);
        tapMenuItem(R.string.setForeground);
        tapMenuItem(R.string.setDarkTexts);
        assertEquals(Color.BLACK, rowTextColor());
        tapRow(R.string.drawerSettings);
        tapMenuItem(R.string.setForeground);
        tapMenuItem(R.string.setLightStatus);
        assertTrue(lightStatusBar());
        assertTrue(DrawerPreferences.get(activity).isLightDrawerStatus());
    }
}
