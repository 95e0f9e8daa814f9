package app.video;

import android.media.MediaPlayer;
import android.media.TimedText;

public final class TimedTextListener implements MediaPlayer.OnTimedTextListener {
	public final VideoPlayer player;
	
	@Override
	public final void onTimedText(MediaPlayer mp, TimedText text) {
		// Subtitle text is dropped while no renderer is attached; a null text clears the shown one.
		PlayerDrawerView subtitleRender = player.engine;
		if (subtitleRender != null) {
			subtitleRender.setSubtitle(text != null ? text.getText() : null, text != null ? text.getBounds() : null);
		}
	}

	public TimedTextListener(VideoPlayer player) {
		this.player = player;
	}
}
