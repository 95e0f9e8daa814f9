/*
 * Declares a player's lifecycle and transport operations, plus queries for its playing state and
 * current position.
 */
package app.video;

public interface PlaybackControl {
	
	void release();
	
	void play();
	void pause();
	void seekTo(int position);
	void reset();
	
	boolean isPlaying();
	
	int getCurrentPosition();
}
