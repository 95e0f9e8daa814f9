/*
 * Robolectric tests of MainActivity's video tabs, backed by MediaProvider reading a temporary
 * folder that holds three 100-byte files: two in Movies and one in Camera. setUp waits until the
 * local list shows its two rows: the Movies folder and the lone Camera video. waitFor polls a
 * condition with short real sleeps and main-looper drains until it holds or ten seconds pass. row
 * lays out a RecyclerView at a fixed size so the view of a row can be read and clicked. The tests
 * cover the list, opening a folder, searching, pull to refresh, deleting, sharing, playing, the
 * mirroring button and the online tab's error.
 */
package com.pelvalix.mirroring.tvcast.videos.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;
import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.videos.bean.Video;
import com.pelvalix.mirroring.tvcast.videos.miracast.screenmirror.screen_mirroring_miracast_wifi;
import com.pelvalix.mirroring.tvcast.videos.view.swiperefresh.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ui.fragment.AdsFragment;
import app.ui.fragment.VideoListFragment;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Checks the condition before each sleep, so a condition that already holds returns at once.
     * Each 5 ms sleep gives work on other threads real time, and the looper drain then runs what
     * they posted. The wait fails with "timed out" once ten seconds of wall time have passed.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Creates the parent folders and writes 100 zero bytes, then returns the same file so a call
     * can be written inline.
     */
    static File write(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[100]);
        }
        return file;
    }

    @Before
    public void setUp() throws Exception {
        // The files exist before the provider is set up and the activity loads its list.
        write(new File(storage.getRoot(), "Movies/a.mp4"));
        write(new File(storage.getRoot(), "Movies/b.mp4"));
        write(new File(storage.getRoot(), "Camera/c.mp4"));
        System.setProperty(MediaProvider.STORAGE_PROPERTY, storage.getRoot().getAbsolutePath());
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Two rows: the Movies folder holding a and b, and c on its own.
        waitFor(() -> list().getAdapter() != null && list().getAdapter().getItemCount() == 2);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private AdsFragment tab() {
        return activity.contentFragment;
    }

    private RecyclerView list() {
        VideoListFragment fragment = tab().mLocalVideoListFragment;
        // Before the fragment exists this returns a new, empty RecyclerView whose adapter is null,
        // so waitFor conditions can call list() safely and simply stay false.
        return fragment == null ? new RecyclerView(activity) : fragment.mRecyclerView;
    }

    /**
     * A RecyclerView makes view holders only when laid out, so it is measured and laid out at
     * exactly 1080×1920 first. A position that was not laid out has no holder, and itemView then
     * throws.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.text_video_title)).getText().toString();
    }

    @Test
    public void theListShowsTheFolderThenTheLoneVideo() {
        assertEquals("Movies", title(row(list(), 0)));
        // A folder row shows the folder name as its title, and its summary starts with the count.
        assertTrue(((TextView) row(list(), 0).findViewById(R.id.text_video_summary)).getText().toString().startsWith("2 videos"));
        // A video that is alone in its folder is listed by its file name without the extension.
        assertEquals("c", title(row(list(), 1)));
    }

    @Test
    public void theMirroringButtonOpensTheMirroringScreen() {
        activity.findViewById(R.id.btnMiracast).performClick();
        assertEquals(screen_mirroring_miracast_wifi.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFolderOpensWithItsVideosAndBackClosesIt() throws Exception {
        row(list(), 0).performClick();
        waitFor(() -> tab().mLocalFoldedVideosFragment != null && tab().mLocalFoldedVideosFragment.getView() != null);
        RecyclerView folded = tab().mLocalFoldedVideosFragment.getView().findViewById(R.id.recycler_folded_videos);
        // Inside the folder, a is the first of its two videos, and the header shows the folder's
        // name.
        waitFor(() -> folded.getAdapter().getItemCount() == 2);
        assertEquals("a", title(row(folded, 0)));
        assertEquals("Movies", ((TextView) activity.findViewById(R.id.text_folder_title)).getText().toString());

        activity.onBackPressed();
        // A second of looper time lets the back navigation finish, after which the folded fragment
        // field is cleared and the folder header is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(tab().mLocalFoldedVideosFragment);
        assertNull(activity.findViewById(R.id.text_folder_title));
    }

    @Test
    public void aSearchNarrowsTheListByTitle() throws Exception {
        activity.findViewById(R.id.btn_search).performClick();
        waitFor(() -> tab().mLocalSearchedVideosFragment != null && tab().mLocalSearchedVideosFragment.getView() != null);
        VideoListFragment searched = (VideoListFragment) tab().mLocalSearchedVideosFragment;
        SearchView searchView = activity.findViewById(R.id.searchview_videos);
        // The drains around a 200 ms real sleep let the work started by opening the search settle
        // before the query is typed.
        ShadowLooper.idleMainLooper();
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        // The query " B", with a leading space and an upper-case letter, still matches only "b",
        // so matching ignores the spaces and the case.
        searchView.setQuery(" B", false);
        waitFor(() -> searched.mRecyclerView.getAdapter().getItemCount() == 1);
        assertEquals("b", title(row(searched.mRecyclerView, 0)));
    }

    @Test
    public void pullingTheListDownPicksUpANewFile() throws Exception {
        // The new file is written after the first load, so only a refresh can list it.
        write(new File(storage.getRoot(), "Download/d.mp4"));
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swiperefresh_videos);
        long t = SystemClock.uptimeMillis();
        // The drag starts at y = 10 and moves down in 30 px steps to 900, far enough to start a
        // refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 900; y += 30) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
        assertTrue(refresh.isRefreshing());
        // The spinner tells its listener when its animation ends, which needs a drawn window.
        Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor(() -> list().getAdapter().getItemCount() == 3);
        // The new file sorts last, at position 2.
        assertEquals("d", title(row(list(), 2)));
    }

    @Test
    public void deletingTheChosenVideoRemovesItsFileAndRow() throws Exception {
        // A long click on row 1, the lone video c, opens the popup whose delete and share buttons
        // act on that video.
        row(list(), 1).performLongClick();
        assertNotNull(tab().mLocalVideoListFragment.mPopupWindow);
        tab().mLocalVideoListFragment.mPopupWindow.getContentView().findViewById(R.id.btn_video_delete).performClick();
        File c = new File(storage.getRoot(), "Camera/c.mp4");
        waitFor(() -> !c.exists());
        // The row is gone from the adapter as soon as the file is, and reloading from the media
        // store gives the same single folder row.
        assertEquals(1, list().getAdapter().getItemCount());
        tab().mLocalVideoListFragment.load();
        waitFor(() -> list().getAdapter().getItemCount() == 1);
        assertEquals("Movies", title(row(list(), 0)));
    }

    @Test
    public void shareSendsTheChosenFile() {
        row(list(), 1).performLongClick();
        tab().mLocalVideoListFragment.mPopupWindow.getContentView().findViewById(R.id.btn_video_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent whose stream is a content uri from the app's
        // provider authority, ending in the file's relative path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.pelvalix.mirroring.tvcast.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("Camera/c.mp4"));
        // The popup field is cleared once sharing starts.
        assertNull(tab().mLocalVideoListFragment.mPopupWindow);
    }

    @Test
    public void tappingAVideoStartsThePlayerWithIt() {
        row(list(), 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        // The player receives the tapped video as the "video" extra, with its absolute file path.
        Video video = intent.getParcelableExtra("video");
        assertEquals(new File(storage.getRoot(), "Camera/c.mp4").getAbsolutePath(), video.getPath());
    }

    @Test
    public void theOnlineTabShowsItsError() throws Exception {
        // Tab 1 is the online tab. The test waits for its state text to appear, expects the online
        // error string, and expects imgButton not to be visible.
        activity.tabLayout.getTabAt(1).select();
        TextView state = activity.onlineVideosFragment.getView().findViewById(R.id.text_online_state);
        waitFor(() -> state.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.video_online_error), state.getText().toString());
        assertFalse(activity.imgButton.getVisibility() == View.VISIBLE);
    }
}
