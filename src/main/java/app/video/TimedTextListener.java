package app.video;

import android.media.MediaPlayer;
import android.media.TimedText;

public final class TimedTextListener implements MediaPlayer.OnTimedTextListener {
	public final VideoPlayer player;
	
	@Override
	public final void onTimedText(MediaPlayer mp, TimedText text) {
		// Subtitle text is dropped while no renderer is attached.
		PlayerDrawerView subtitleRender = player.engine;
		if (subtitleRender != null) {
			subtitleRender.setSubtitle(text.getText(), text.getBounds());
		}
	}

	public TimedTextListener(VideoPlayer player) {
		this.player = player;
	}
}
