/*
 * When MediaPlayer finishes preparing, updates the player's duration, buffering and track state,
 * sets state 2, then starts playback with fromUser false.
 */
package app.video;

import android.media.MediaPlayer;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
	public final VideoPlayer player;
	
	@Override
	public final void onPrepared(MediaPlayer mp) {
		VideoPlayer player = this.player;
		// Bit 0x8 marks the duration as already set, so a later preparation keeps the first value.
		if((player.flags&0x8)==0){
			player.setDuration(mp.getDuration());
			player.flags|=0x8;
		}
		
		player.setBuffering(false);
		
		player.restoreTracks();
		
		player.setPlaybackState(2);
		
		player.play(false);
	}

	public PreparedListener(VideoPlayer player) {
		this.player = player;
	}
}
