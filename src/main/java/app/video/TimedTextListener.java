package app.video;

import android.media.MediaPlayer;
import android.media.TimedText;

public final class TimedTextListener implements MediaPlayer.OnTimedTextListener {
	public final VideoPlayer player;
	
	@Override
	public final void onTimedText(MediaPlayer mp, TimedText text) {
		// Subtitle text is dropped while no video view is attached; a null text clears the shown one.
		PlayerDrawerView videoView = player.videoView;
		if (videoView != null) {
			videoView.setSubtitle(text != null ? text.getText() : null, text != null ? text.getBounds() : null);
		}
	}

	public TimedTextListener(VideoPlayer player) {
		this.player = player;
	}
}
