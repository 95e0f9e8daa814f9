/*
 * Static helpers that check a controller's playback state and switch it between playing and
 * paused.
 */
package app.video;

public final class PlaybackHelper {
	
	public static boolean isStarted(VideoController controller) {
		// The controller must be a PlaybackCore; the result is true only when its state equals 3.
		return ((PlaybackCore) controller).playbackState == 3;
	}
	
	/**
	 * Pauses a playing video, else plays it.
	 */
	public static void togglePlayback(VideoController controller, boolean fromUser) {
		if (controller.isPlaying()) {
			controller.pause(fromUser);
		} else {
			controller.play(fromUser);
		}
	}
}
