/*
 * Robolectric tests that drive VideoActivity against media described through Robolectric's
 * shadows. videoFile writes a small file and registers its uri with the shadow player, extractor
 * and metadata retriever, so the activity sees a one-minute video with one video track and two
 * audio tracks. Each test opens the activity through start, which turns auto-rotation on and
 * drains the main looper. It then clicks views or calls listeners directly, and moves the looper
 * clock with idle so delayed work such as hiding the controls runs. The asserts check the player's
 * state, position, speed and track, and the text and visibility of the controls.
 */
package com.pelvalix.mirroring.tvcast.videos.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.videos.bean.Video;
import com.pelvalix.texturevideoview.TrackSelectionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.video.TimedTextListener;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoActivityTest {

    /**
     * The application context: its external files directory holds the written videos, and its
     * content resolver holds the rotation setting that start and the rotation test change.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** A video file on the device, known to the device's player, extractor and frame reader. */
    private Uri videoFile(String name) throws IOException {
        // The shadows below are keyed by the DataSource built from this uri, so the activity must
        // open exactly this uri to get the registered duration, tracks and metadata.
        File file = new File(context.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        Uri uri = Uri.fromFile(file);
        DataSource source = DataSource.toDataSource(context, uri);
        // MediaInfo takes a duration and a preparation delay: 60000 ms with no delay, which the
        // activity shows as the "01:00" checked in the first test.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", 1280, 720);
        video.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        // Tracks are added in order, so the video is index 0, English audio is 1 and French audio
        // is 2; the track test relies on these indexes.
        ShadowMediaExtractor.addTrack(source, video, new byte[0]);
        MediaFormat english = MediaFormat.createAudioFormat("audio/mp4a-latm", 48_000, 2);
        english.setString(MediaFormat.KEY_LANGUAGE, "en");
        ShadowMediaExtractor.addTrack(source, english, new byte[0]);
        // Six channels is the layout the track list labels "5.1".
        MediaFormat french = MediaFormat.createAudioFormat("audio/mp4a-latm", 48_000, 6);
        french.setString(MediaFormat.KEY_LANGUAGE, "fr");
        ShadowMediaExtractor.addTrack(source, french, new byte[0]);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        return uri;
    }

    private VideoActivity start(Intent intent) {
        // The setting is written before the activity is built, so it starts with auto-rotation on
        // and requests SCREEN_ORIENTATION_FULL_SENSOR.
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        // setup() runs the activity through create, start and resume, and then the looper drain
        // runs the work those steps posted, such as preparing and starting playback.
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Moves the main looper's clock forward by millis and runs every task that falls due, such as
     * the delayed hiding of the controls.
     */
    private static void idle(int millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void playsTheVideoExtraAndAViewIntent() throws IOException {
        Uri uri = videoFile("extra.mp4");
        Video video = new Video();
        video.setPath(uri.getPath());
        video.setTitle("extra.mp4");
        // The list passes the video as the "video" extra, and the title drops the extension:
        // "extra.mp4" is shown as "extra".
        VideoActivity fromList = start(new Intent(context, VideoActivity.class).putExtra("video", video));
        assertEquals(3, fromList.player.playbackState);
        assertEquals(uri, fromList.player.uri);
        assertEquals("extra", ((TextView) fromList.findViewById(R.id.text_title)).getText().toString());
        assertEquals("01:00", ((TextView) fromList.findViewById(R.id.text_duration)).getText().toString());

        Uri other = videoFile("view.mp4");
        // The second path is an ACTION_VIEW intent that carries the uri as its data and no extra.
        VideoActivity fromView = start(new Intent(Intent.ACTION_VIEW, other, context, VideoActivity.class));
        assertEquals(3, fromView.player.playbackState);
        assertEquals(other, fromView.player.uri);

        // A cue's end comes as a null timed text, which clears the subtitle.
        fromView.player.videoView.setSubtitle("Hello", null);
        new TimedTextListener(fromView.player).onTimedText(null, null);
        assertEquals("", ((TextView) fromView.findViewById(R.id.text_subtitle)).getText().toString());
        // Runs anything the listener posted before the test ends.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void playPauseAndSeek() throws IOException {
        VideoActivity activity = start(new Intent(Intent.ACTION_VIEW, videoFile("a.mp4"), context, VideoActivity.class));
        TextView play = activity.findViewById(R.id.btn_play);
        // Playback is already running after start, so the first click pauses it: state 4, and the
        // button now offers "Play".
        play.performClick();
        assertEquals(4, activity.player.playbackState);
        assertEquals("Play", play.getText().toString());
        SeekBar seekBar = activity.findViewById(R.id.seek_bar);
        // fromUser is true, so the change counts as a user's seek to 30000 ms, and the looper
        // drain lets the seek complete.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30_000, true);
        ShadowLooper.idleMainLooper();
        assertEquals(30_000, activity.player.getCurrentPosition());
        play.performClick();
        assertEquals(3, activity.player.playbackState);
        assertEquals("Pause", play.getText().toString());
        // Two seconds of looper time after resuming at 30000 ms must bring the shadow player's
        // position to at least 32000.
        idle(2000);
        assertTrue(activity.player.getCurrentPosition() >= 32_000);
    }

    @Test
    public void followsTheAutoRotationSetting() throws IOException {
        VideoActivity activity = start(new Intent(Intent.ACTION_VIEW, videoFile("r.mp4"), context, VideoActivity.class));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, activity.getRequestedOrientation());
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        // The observer's onChange is called directly after the setting is written, so the test
        // does not depend on a change notification being delivered.
        activity.rotationObserver.onChange(false);
        assertEquals(0, activity.viewMode & 0x10);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void theSpeedPopupKeepsTheControlsUpAndSetsTheSpeed() throws IOException {
        VideoActivity activity = start(new Intent(Intent.ACTION_VIEW, videoFile("s.mp4"), context, VideoActivity.class));
        // The tap shows the controls, which the speed button needs before it can be clicked.
        activity.findViewById(R.id.video_content).performClick();
        activity.findViewById(R.id.btn_speed).performClick();
        ShadowLooper.idleMainLooper();
        // Four seconds pass while the popup is open, and the controls stay visible.
        idle(4000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_controls).getVisibility());
        ViewGroup list = (ViewGroup) activity.videoView.popupWindow.getContentView();
        // The fifth entry of the popup's list is the 1.5x speed, as the next two asserts confirm.
        list.getChildAt(4).performClick();
        assertEquals(1.5f, activity.player.speed, 0);
        assertEquals("1.5x", ((TextView) activity.findViewById(R.id.btn_speed)).getText().toString());
        // Once a speed is chosen, the same four seconds hide the controls again.
        idle(4000);
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_controls).getVisibility());
    }

    @Test
    public void tapShowsAndHidesTheControlsAndLockLeavesOnlyTheLock() throws IOException {
        VideoActivity activity = start(new Intent(Intent.ACTION_VIEW, videoFile("b.mp4"), context, VideoActivity.class));
        View content = activity.findViewById(R.id.video_content);
        View bottom = activity.findViewById(R.id.bottom_controls);
        View lockPanel = activity.findViewById(R.id.lock_controls);
        assertEquals(View.GONE, bottom.getVisibility());
        content.performClick();
        assertEquals(View.VISIBLE, bottom.getVisibility());
        // A second tap hides the shown controls, and the 500 ms of looper time lets the hiding
        // finish.
        content.performClick();
        idle(500);
        assertEquals(View.GONE, bottom.getVisibility());
        // Shown controls hide by themselves while the video plays.
        content.performClick();
        idle(4000);
        assertEquals(View.GONE, bottom.getVisibility());

        // The controls are shown again so the lock button can be tapped.
        content.performClick();
        // Locking hides the top and bottom controls, leaves only the lock panel, and switches the
        // button's description to the unlock text.
        activity.lockButton.performClick();
        assertEquals(0x20, activity.lockFlags & 0x20);
        assertEquals(View.GONE, bottom.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.top_controls).getVisibility());
        assertEquals(View.VISIBLE, lockPanel.getVisibility());
        assertEquals(activity.unlockDescription, activity.lockButton.getContentDescription());
        // Unlocking brings the controls back and restores the window's system UI flags to
        // activity.uiFlags.
        activity.lockButton.performClick();
        assertEquals(0, activity.lockFlags & 0x20);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(activity.uiFlags, activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void tracksAreListedAndOneIsSelected() throws IOException {
        VideoActivity activity = start(new Intent(Intent.ACTION_VIEW, videoFile("c.mp4"), context, VideoActivity.class));
        activity.findViewById(R.id.btn_tracks).performClick();
        TrackSelectionView tracks = activity.findViewById(R.id.track_selection);
        // One row for each extractor track, in extractor order.
        assertEquals(3, tracks.getChildCount());
        CheckedTextView video = (CheckedTextView) tracks.getChildAt(0);
        CheckedTextView french = (CheckedTextView) tracks.getChildAt(2);
        assertTrue(video.getText().toString().contains("1280 × 720"));
        // The English track, row 1, is checked by default.
        assertTrue(((CheckedTextView) tracks.getChildAt(1)).isChecked());
        assertTrue(french.getText().toString().contains("5.1"));
        // The names are dark on the panel's white.
        assertTrue(Color.luminance(french.getCurrentTextColor()) < 0.5f);
        french.performClick();
        // After the French row is clicked, the player reports index 2 as selected and the check
        // mark moves from row 1 to row 2.
        assertEquals(2, activity.player.getSelectedTrack(2));
        assertTrue(((CheckedTextView) tracks.getChildAt(2)).isChecked());
        assertTrue(!((CheckedTextView) tracks.getChildAt(1)).isChecked());
    }

    @Test
    public void theClipViewGetsAThumbnailStrip() throws Exception {
        VideoActivity activity = start(new Intent(Intent.ACTION_VIEW, videoFile("d.mp4"), context, VideoActivity.class));
        activity.findViewById(R.id.btn_clip).performClick();
        // Opening the clip view pauses playback.
        assertEquals(4, activity.player.playbackState);
        // The bitwise | binds tighter than &&, so the loop runs while i is below 100 and either a
        // thumbnail task is pending or it is the first pass. It waits at most about two seconds,
        // with real sleeps between the looper drains.
        for (int i = 0; i < 100 && activity.videoView.thumbnailTask != null | i == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        int count = activity.videoView.clipView.thumbnailAdapter.getItemCount();
        assertTrue(count > 0);
        // Each thumbnail is scaled to the clip view's display height.
        assertEquals(activity.videoView.clipView.getThumbDisplayHeight(),
                activity.videoView.clipView.thumbnailAdapter.thumbnails.get(0).getHeight());
    }

    @Test
    public void aMissingFileShowsTheError() {
        Uri missing = Uri.fromFile(new File(context.getExternalFilesDir(null), "gone.mp4"));
        // The shadow player throws FileNotFoundException when this data source is set, and the
        // file itself is never written.
        ShadowMediaPlayer.addException(DataSource.toDataSource(context, missing), new FileNotFoundException(missing.getPath()));
        VideoActivity activity = start(new Intent(Intent.ACTION_VIEW, missing, context, VideoActivity.class));
        // A failed open leaves the player in state -1 and shows the error text.
        assertEquals(-1, activity.player.playbackState);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_error).getVisibility());
    }
}
