/*
 * Forwards MediaPlayer video size changes to the player.
 */
package app.video;

import android.media.MediaPlayer;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	public final VideoPlayer player;
	
	@Override
	public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		// Passes width and height unchanged; MediaPlayer reports zero for both when there is no
		// video or the size is not yet known.
		player.setVideoSize(width, height);
	}

	public VideoSizeListener(VideoPlayer player) {
		this.player = player;
	}
}
