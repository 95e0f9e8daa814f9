package app.video;

import android.media.MediaPlayer;

public final class MediaInfoListener implements MediaPlayer.OnInfoListener {
	public final VideoPlayer player;
	
	@Override
	public final boolean onInfo(MediaPlayer mp, int what, int extra) {
		PlaybackCore player = this.player;
		final int MEDIA_INFO_BUFFERING_START = 701;
		final int MEDIA_INFO_BUFFERING_END = 702;
		// Bit 29 marks buffering in progress; bit 30 is tested to decide screen handling.
		final int FLAG_BUFFERING = 1 << 29;
		final int FLAG_STAY_ON = 1 << 30;
		switch (what) {
			case MEDIA_INFO_BUFFERING_START: {
				// The buffering bit is set first; the screen is held on only while bit 30 is
				// clear.
				if (((player.flags |= FLAG_BUFFERING) &
					FLAG_STAY_ON) == 0) {
					player.setKeepScreenOn(true);
				}
				break;
			}
			case MEDIA_INFO_BUFFERING_END: {
				// The buffering bit is cleared; the screen is released only while bit 30 is clear.
				if (((player.flags &= ~FLAG_BUFFERING) &
					FLAG_STAY_ON) == 0) {
					player.setKeepScreenOn(false);
				}
			}
		}
		// Returns false, so the info event is reported as not handled.
		return false;
	}

	public MediaInfoListener(VideoPlayer player) {
		this.player = player;
	}
}
