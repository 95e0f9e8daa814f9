/*
 * Plays one video full screen. onCreate wires the lock button, hides the system bars with sticky
 * immersive flags that a listener restores, and watches the auto-rotate setting to switch between
 * free and landscape orientation. It then builds the player, resolves the URI through videoUri and
 * finishes when none is found. onPause pauses playback; onDestroy unregisters the observer and
 * closes the video.
 */
package com.pelvalix.mirroring.tvcast.videos.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.videos.bean.Video;
import com.pelvalix.texturevideoview.TextureVideoView;

import java.io.File;

import app.screen.orientation.RotationObserver;
import app.ui.main.LockToggleClickListener;
import app.ui.main.SystemUiRestoreListener;
import app.util.UrlChecker;
import app.video.FileMimeUtils;
import app.video.VideoPlayer;

/**
 * Plays the "video" extra, or the data (or shared stream) of a VIEW or SEND intent.
 */
public class VideoActivity extends AppCompatActivity {

	/**
	 * Bit 0x20: the screen is locked.
	 */
	public int lockFlags;
	/**
	 * Bit 0x10: the system's auto-rotation is on.
	 */
	public int viewMode;
	public int uiFlags;
	public ImageView lockButton;
	public CharSequence lockDescription, unlockDescription;
	public TextureVideoView videoView;
	public VideoPlayer player;
	public RotationSettingObserver rotationObserver;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		videoView = findViewById(R.id.video_view);
		lockButton = findViewById(R.id.btn_lock);
		lockDescription = getText(R.string.video_lock);
		unlockDescription = getText(R.string.video_unlock);
		LockToggleClickListener lockToggle = new LockToggleClickListener(this);
		// The shared listener runs before the view reads lockFlags, so any change it makes to the
		// lock bit is applied at once.
		lockButton.setOnClickListener(v -> {
			lockToggle.onClick(v);
			videoView.setLocked((lockFlags & 0x20) != 0);
		});

		uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		View decor = getWindow().getDecorView();
		decor.setOnSystemUiVisibilityChangeListener(new SystemUiRestoreListener(this, uiFlags, decor));
		applySystemUi(uiFlags);

		rotationObserver = new RotationSettingObserver(this);
		getContentResolver().registerContentObserver(
				Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, rotationObserver);
		// Running the observer once by hand applies the rotation at start, before the setting ever
		// changes.
		rotationObserver.onChange(true);

		player = new VideoPlayer(this);
		videoView.setPlayer(player);
		Uri uri = videoUri(getIntent());
		// With no video extra, data or stream the activity closes here; the player exists but
		// never gets a URI, and onDestroy still closes it.
		if (uri == null) {
			finish();
			return;
		}
		videoView.setTitle(FileMimeUtils.getLabel(uri.getLastPathSegment()));
		player.setUri(uri);
	}

	@Nullable
	public static Uri videoUri(Intent intent) {
		Video video = intent.getParcelableExtra("video");
		if (video != null)
			return UrlChecker.isUrl(video.getPath()) ? Uri.parse(video.getPath()) : Uri.fromFile(new File(video.getPath()));
		if (intent.getData() != null)
			return intent.getData();
		return intent.getParcelableExtra(Intent.EXTRA_STREAM);
	}

	public void applySystemUi(int flags) {
		getWindow().getDecorView().setSystemUiVisibility(flags);
	}

	/**
	 * Turns with the device while the system's auto-rotation is on, else stays landscape.
	 */
	public void applyRotation() {
		setRequestedOrientation((viewMode & 0x10) != 0
				? ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (player != null)
			player.pause(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Registration happens in onCreate before the early finish, so the observer is registered
		// whenever this runs.
		getContentResolver().unregisterContentObserver(rotationObserver);
		if (player != null) {
			videoView.hideClipView();
			player.closeVideo();
		}
	}

	public static final class RotationSettingObserver extends RotationObserver {
		public final VideoActivity outerActivity;

		public RotationSettingObserver(VideoActivity activity) {
			// A main-looper handler delivers setting changes on the UI thread, where
			// setRequestedOrientation is called.
			super(new Handler(Looper.getMainLooper()), activity);
			outerActivity = activity;
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			outerActivity.applyRotation();
		}
	}
}
