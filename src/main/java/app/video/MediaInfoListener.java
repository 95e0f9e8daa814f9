package app.video;

import android.media.MediaPlayer;

public final class MediaInfoListener implements MediaPlayer.OnInfoListener {
	public final VideoPlayer player;
	
	@Override
	public final boolean onInfo(MediaPlayer mp, int what, int extra) {
		PlaybackCore player = this.player;
		// Bit 29 marks buffering in progress; bit 30 is tested to decide whether it is reported.
		final int FLAG_BUFFERING = 1 << 29;
		final int FLAG_STAY_ON = 1 << 30;
		switch (what) {
			case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
				// The buffering bit is set first; buffering is reported only while bit 30 is
				// clear.
				if (((player.flags |= FLAG_BUFFERING) &
					FLAG_STAY_ON) == 0) {
					player.setBuffering(true);
				}
				break;
			}
			case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
				// The buffering bit is cleared; its end is reported only while bit 30 is clear.
				if (((player.flags &= ~FLAG_BUFFERING) &
					FLAG_STAY_ON) == 0) {
					player.setBuffering(false);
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
