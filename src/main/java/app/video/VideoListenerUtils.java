/*
 * Static entry points for sending buffering and idle notices to a VideoStateListener.
 */
package app.video;

public final class VideoListenerUtils {
	
	public static void notifyBuffering(final VideoController.VideoStateListener listener, final boolean buffering) {
	
	}
	
	public static void notifyIdle(final VideoController.VideoStateListener listener) {
	
	}
}
