/*
 * Records the buffered part of the player's duration on each MediaPlayer buffering update.
 */
package app.video;

import android.media.MediaPlayer;

public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	public final VideoPlayer player;
	
	@Override
	public final void onBufferingUpdate(MediaPlayer mp, int percent) {
		VideoPlayer player = this.player;
		// Rounds to the nearest whole value: a duration of 10001 at 50 percent gives 5000.5, and
		// adding 0.5 truncates to 5001.
		player.bufferedDuration = (int) ((player.duration * percent / 100f) + 0.5f);
	}

	public BufferingListener(VideoPlayer player) {
		this.player = player;
	}
}
