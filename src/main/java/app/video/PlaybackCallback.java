package app.video;

/**
 * Told when the clip preview starts or stops playing.
 */
public interface PlaybackCallback {

	void onPlayingChanged(boolean playing);
}
