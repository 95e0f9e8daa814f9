package app.video;

public final class PlaybackHelper {
	
	public static boolean isStarted(VideoController controller) {
		// Throws ClassCastException unless the controller is a PlaybackCore; only state 3 counts
		// as started.
		return ((PlaybackCore) controller).playbackState == 3;
	}
	
	/**
	 * When not playing, only the mute flag is applied; playback is not started here.
	 */
	public static void togglePlayback(VideoController controller, boolean muted) {
		if (controller.isPlaying()) {
			controller.pause(muted);
		} else {
			controller.setMuted(muted);
		}
	}
}
