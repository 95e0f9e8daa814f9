/*
 * Defines what callers can ask of a video controller: track listing and selection, speed, scale
 * mode, buffer percentage and playback toggling. The play and pause methods take a fromUser flag.
 * Nested listener interfaces receive playback events and moves between numeric states.
 */
package app.video;

import androidx.annotation.NonNull;

import com.pelvalix.texturevideoview.bean.TrackInfo;

public interface VideoController {
	
	/**
	 * A shared zero-length array for implementations with no tracks, since getTrackInfo must not
	 * return null.
	 */
	public static final TrackInfo[] EMPTY_TRACKS=new TrackInfo[0];
	
	@NonNull
	TrackInfo[] getTrackInfo();
	
	int getSelectedTrack(int trackType);
	
	void selectTrack(int index,boolean select);
	
	boolean hasTrackOfType(int trackType);
	
	void setSpeed(int speed);
	
	void togglePlayback(boolean fromUser);
	
	int getBufferPercentage();
	
	int getVideoHeight();
	
	void setScaleMode(int mode);
	
	/**
	 * Takes a flag, unlike the no-argument pause in PlaybackControl; PlaybackHelper passes its
	 * fromUser value here.
	 */
	abstract void pause(boolean fromUser);
	
	abstract void play(boolean fromUser);
	
	abstract boolean isPlaying();
	
	static interface VideoStateListener {
		
		public void onDurationChanged(int duration);
		
		public void onVideoStarted();
		
		public void onVideoStopped();
		
		public void onVideoSizeUpdated(int width, int height);
		
		public void onPlayerReset();
		
		public void onBufferingChanged(boolean buffering);
	
	}
	
	
	/**
	 * Receives the previous and the new state value on each transition.
	 */
	static interface StateChangeListener {
		
		public void onStateChanged(int oldState, int newState);
	}
}
