/*
 * Keeps the shared playback model for a player: state number, uri, video size, duration, flag bits
 * and packed track selections. Each setter acts only when the value really changes. It then tells
 * the attached PlayerDrawerView first and runs the listener lists from last to first. Subclasses
 * supply the surface, play-when-ready, volume and track operations. tryStart and tryPause pass
 * start and pause to a PlaybackCallback only when the view agrees, and WeakHandler turns message
 * codes into those calls without keeping the player reachable.
 */
package app.video;

import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.util.ObjectsCompat;

import com.google.android.exoplayer2.util.Util;
import com.pelvalix.texturevideoview.receiver.MediaButtonEventReceiver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import media.headset.HeadsetReceiver;

@MainThread
public abstract class PlaybackCore implements VideoController
{
	/**
	 * Shared by all players; ExoSurfacePlayer hands it to ExoPlayer when it builds its player.
	 */
	public static final com.google.android.exoplayer2.audio.AudioAttributes audioAttributes = new com.google.android.exoplayer2.audio.AudioAttributes(3, 0, 1, 1, null);
	/**
	 * Created by the first constructor call and reused by every later instance.
	 */
	public static ComponentName mediaButtonReceiver;
	/**
	 * The application context, so keeping it does not keep a caller's activity alive.
	 */
	public final Context appContext;
	public final AudioManager audioManager;
	/**
	 * States seen here are 0 after a null uri, 3 started, 4 stopped after being started, and 5
	 * completed. setPlaybackState is the path that notifies state listeners.
	 */
	public int playbackState = 0;
	@Nullable
	public List<VideoStateListener> videoListeners;
	@Nullable
	public List<StateChangeListener> stateListeners;
	public Uri uri;
	public int videoWidth, videoHeight;
	/**
	 * Bit 1 is muted, bit 2 looping, bit 4 buffering. Bits 8 and 0x10 are cleared on a new uri.
	 */
	public int flags;
	/**
	 * Saved track selections: type 1 in the low byte, type 2 in the next byte, type 3 in the upper bits.
	 * -1 means deselected, -2 means nothing saved.
	 */
	public int trackSelections;
	@Nullable
	public PlayerDrawerView videoView;
	@Nullable
	public PlaybackCallback callback;
	/**
	 * -1 means unknown; getDuration reports it as 0 and durationText as 00:00.
	 */
	public int duration = -1;
	public String durationText = "00:00";
	public float speed = 1;
	public float volume = 1;
	/**
	 * -1 means no pending seek; setUri resets it when the player is not prepared.
	 */
	public int pendingSeek = -1;
	public HeadsetReceiver headsetReceiver;

	public PlaybackCore(@NonNull final Context applicationContext)
	{
		appContext = applicationContext.getApplicationContext();
		audioManager = (AudioManager)appContext.getSystemService(Context.AUDIO_SERVICE);
		if(mediaButtonReceiver == null)
			mediaButtonReceiver = new ComponentName(applicationContext, MediaButtonEventReceiver.class);
	}

	public final void stopPlayback(boolean returnToStart)
	{
		// A started player (3) first moves to 4, so state listeners see the stop before the video
		// callbacks run.
		int oldState = playbackState;
		if(oldState == 3)
		{
			setPlaybackState(4);
			oldState = 4;
		}
		if(videoView != null)
			videoView.onVideoStopped();
		if(hasVideoListeners())
			for(int i = videoListeners.size() - 1; i >= 0; i--)
				videoListeners.get(i).onVideoStopped();
		// Restarts only after completion: the state was 5 on entry, is still 5 after the
		// callbacks, and the player is prepared. completePlayback calls this with true right after
		// setting 5.
		if(returnToStart)
			if(oldState == 5 && oldState == playbackState)
				if(isPrepared())
					tryStart();
	}

	public void setSource(@Nullable Uri videoUri)
	{
		// Only the video view is told; the listener lists are not.
		uri = videoUri;
		if(videoView != null)
			videoView.onSourceChanged(videoUri);
	}

	public final void refreshSurface(boolean force)
	{
		// Skipped while completed (5) unless forced; with no view attached the surface is cleared
		// with null.
		if(force || playbackState != 5)
			setSurface(videoView == null ? null : videoView.getSurface());
	}

	public void removeStateListener(@Nullable StateChangeListener listener)
	{
		if(listener != null && stateListeners != null && !stateListeners.isEmpty())
			stateListeners.remove(listener);
	}

	public void restoreTracks()
	{
		// The byte cast sign-extends, so 0xFE reads as -2 and 0xFF as -1. A saved -2 is skipped
		// and -1 deselects the current track. Any other index is switched to only if it differs
		// from the current choice.
		byte tempTrack = (byte)((trackSelections & 0xff) >> 0);
		if(tempTrack != -2)
			if(tempTrack == -1)
				deselectTrack(getSelectedTrack(1));
			else if(getSelectedTrack(1) != tempTrack)
				switchTrack(tempTrack);
		tempTrack = (byte)((trackSelections & 0xff00) >> 8);
		if(tempTrack != -2)
			if(tempTrack == -1)
				deselectTrack(getSelectedTrack(2));
			else if(getSelectedTrack(2) != tempTrack)
				switchTrack(tempTrack);
		// The arithmetic shift keeps the sign of the top 16 bits; for example 0xFFFE0000 gives -2,
		// so type 3 is skipped.
		short tempShort = (short)((trackSelections & ~0xffff) >> 16);
		if(tempShort != -2)
			if(tempShort == -1)
				deselectTrack(getSelectedTrack(3));
			else if(getSelectedTrack(3) != tempShort)
				switchTrack(tempShort);
	}

	public void saveTracks()
	{
		// Saves only in states -1 and 2 through 5; in other states the saved selections stay
		// untouched.
		switch(playbackState)
		{
			case -1:
			case 2:
			case 3:
			case 4:
			case 5:
				if(hasTrackOfType(1))
					trackSelections = getSelectedTrack(1) << 0 & 0xff | trackSelections & ~0xff;
				if(hasTrackOfType(2))
					trackSelections = getSelectedTrack(2) << 8 & 0xff00 | trackSelections & ~0xff00;
				if(hasTrackOfType(3))
					trackSelections = getSelectedTrack(3) << 16 & ~0xffff | trackSelections & 0xffff;
		}
	}

	@CallSuper
	public void setMuted(boolean muted)
	{
		if(muted != isMuted())
		{
			// Clears bit 1 and sets it from the new value, leaving the other flags alone.
			flags = flags & ~1 | (muted ? 1 : 0);
			if(videoView != null)
				videoView.onMutedChanged(muted);
		}
	}

	@CallSuper
	@VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
	public void setSpeed(float rate)
	{
		// Uses an exact float comparison; any different rate is stored and passed to the view.
		if(rate != speed)
		{
			speed = rate;
			if(videoView != null)
				videoView.onSpeedChanged(rate);
		}
	}

	public final void setPlaybackState(int state)
	{
		int oldState = playbackState;
		if(state != oldState)
		{
			playbackState = state;
			// Listeners run from last to first with the old and new state. In this order a
			// listener can remove itself during its callback without another being skipped.
			if(stateListeners != null && !stateListeners.isEmpty())
				for(int i = stateListeners.size() - 1; i >= 0; i--)
					stateListeners.get(i).onStateChanged(oldState, state);
		}
	}

	public final boolean isMuted()
	{
		return (flags & 1) != 0;
	}

	public final boolean isLooping()
	{
		return (flags & 2) != 0;
	}

	@CallSuper
	public void setLooping(boolean looping)
	{
		if(looping != isLooping())
		{
			flags = flags & ~2 | (looping ? 2 : 0);
			if(videoView != null)
				videoView.onLoopingChanged(looping);
		}
	}

	public void setUri(@Nullable Uri videoUri)
	{
		// Nothing happens for an equal uri, including two nulls.
		if(!ObjectsCompat.equals(videoUri, uri))
		{
			setSource(videoUri);
			setVideoSize(0, 0);
			setDuration(-1);
			flags &= ~8;
			// -0x10102 is 0xFFFEFEFE. Its low byte, next byte and upper 16 bits each read as -2,
			// so no selection is saved for any type.
			trackSelections = -0x10102;
			// A prepared player is only told not to play when ready; its state, pending seek and
			// bit 0x10 are left unchanged here.
			if(isPrepared())
				applyPlayWhenReady(false);
			else
			{
				flags &= ~0x10;
				pendingSeek = -1;
				// A null uri returns the state to 0; any other uri reattaches the surface, forced
				// even when the state is 5.
				if(videoUri == null)
					setPlaybackState(0);
				else
					refreshSurface(true);
			}
		}
	}

	public boolean tryStart()
	{
		// Counts as started when no video view is attached.
		if(videoView == null || videoView.canStart())
		{
			if(callback != null)
				callback.onStart();
			return true;
		}
		return false;
	}

	public boolean tryPause()
	{
		// Same rule as tryStart: no view, or a view that allows pausing, counts as success and
		// reaches the callback.
		if(videoView == null || videoView.canPause())
		{
			if(callback != null)
				callback.onPause();
			return true;
		}
		return false;
	}

	public void addStateListener(@Nullable StateChangeListener listener)
	{
		if(listener != null)
		{
			// Created lazily with room for one; null and duplicate listeners are ignored.
			if(stateListeners == null)
				stateListeners = new ArrayList<>(1);
			if(!stateListeners.contains(listener))
				stateListeners.add(listener);
		}
	}

	public void addVideoListener(@Nullable VideoStateListener listener)
	{
		if(listener != null)
		{
			if(videoListeners == null)
				videoListeners = new ArrayList<>(1);
			if(!videoListeners.contains(listener))
				videoListeners.add(listener);
		}
	}

	public final int clampSeek(int position)
	{
		// Clamps into 0..getDuration(). With a duration of 90000, 120000 becomes 90000 and -500
		// becomes 0; with an unknown duration every position becomes 0.
		return Util.constrainValue(position, 0, getDuration());
	}

	public final void unmuteIfNeeded()
	{
		// setVolumeInternal(false) runs only when the mute bit is clear.
		if(!isMuted())
			setVolumeInternal(false);
	}

	public final int getDuration()
	{
		// Hides the -1 unknown marker by returning 0.
		return Math.max(0, duration);
	}

	public final boolean hasVideoListeners()
	{
		// Reads the field once into a local before checking it.
		List<VideoStateListener> listeners = videoListeners;
		return listeners != null && !listeners.isEmpty();
	}

	@Override
	public boolean isPlaying()
	{
		return PlaybackHelper.isStarted(this);
	}

	public boolean completePlayback()
	{
		// State 5 is set before the view is asked, so stopPlayback below sees 5 on entry and,
		// unless a listener changes it, after its callbacks.
		setPlaybackState(5);
		// When the view takes over completion, the player calls setVolumeInternal(true) and
		// returns true. Otherwise it stops with returnToStart and returns false.
		if(videoView != null && videoView.handlesCompletion())
		{
			videoView.onCompletionHandled();
			setVolumeInternal(true);
			return true;
		}
		stopPlayback(true);
		return false;
	}

	public void setBuffering(boolean buffering)
	{
		int oldFlags = flags;
		// Parsed as ((flags & 4) != 0) != buffering. It acts only when the bit differs.
		if((oldFlags & 4) != 0 != buffering)
		{
			flags = buffering ? oldFlags | 4 : oldFlags & ~4;
			if(videoView != null)
				videoView.onBufferingChanged(buffering);
			if(hasVideoListeners())
				for(int i = videoListeners.size() - 1; i >= 0; i--)
					videoListeners.get(i).onBufferingChanged(buffering);
		}
	}

	public void setDuration(int millis)
	{
		if(duration != millis)
		{
			duration = millis;
			// Only -1 maps to 00:00; any other value, including other negatives, goes to
			// FileMimeUtils.formatDuration.
			durationText = millis == -1 ? "00:00" : FileMimeUtils.formatDuration(millis);
			if(videoView != null)
				videoView.onDurationChanged(millis);
			if(hasVideoListeners())
				for(int i = videoListeners.size() - 1; i >= 0; i--)
					videoListeners.get(i).onDurationChanged(millis);
		}
	}

	public void notifyPlayerReset()
	{
		if(videoView != null)
			videoView.onPlayerReset();
		if(hasVideoListeners())
			for(int i = videoListeners.size() - 1; i >= 0; i--)
				videoListeners.get(i).onPlayerReset();
	}

	public void setVideoSize(int width, int height)
	{
		// A change in either dimension updates both values; the view gets setVideoSize and the
		// listeners get onVideoSizeUpdated.
		if(videoWidth != width || videoHeight != height)
		{
			videoWidth = width;
			videoHeight = height;
			if(videoView != null)
				videoView.setVideoSize(width, height);
			if(hasVideoListeners())
				for(int i = videoListeners.size() - 1; i >= 0; i--)
					videoListeners.get(i).onVideoSizeUpdated(width, height);
		}
	}

	public void onPlaybackStarted()
	{
		// setPlaybackState does nothing if the state is already 3, but the started callbacks below
		// still run every time.
		setPlaybackState(3);
		if(videoView != null)
			videoView.onVideoStarted();
		if(hasVideoListeners())
			for(int i = videoListeners.size() - 1; i >= 0; i--)
				videoListeners.get(i).onVideoStarted();
	}

	public abstract void setDisplay(@Nullable Surface surface);

	public abstract void setSurface(@Nullable Surface surface);

	public abstract void applyPlayWhenReady(boolean playWhenReady);

	@Override
	public void togglePlayback(boolean fromUser)
	{
		PlaybackHelper.togglePlayback(this, fromUser);
	}

	public abstract void setVolumeInternal(boolean seekingToZero);

	public abstract boolean isPrepared();

	public abstract void switchTrack(int index);

	public abstract void deselectTrack(int index);

	public static class WeakHandler extends Handler
	{
		/**
		 * Weak, so pending messages do not keep the player reachable; once the player is
		 * collected, messages are dropped.
		 */
		public final WeakReference<PlaybackCore> playerRef;

		public WeakHandler(PlaybackCore player)
		{
			playerRef = new WeakReference<>(player);
		}

		@Override
		public void handleMessage(@NonNull Message message)
		{
			PlaybackCore player = playerRef.get();
			if(player == null)
				return;
			PlayerDrawerView videoView = player.videoView;
			// Messages are handled only with a video view attached and the window visible or the
			// player muted.
			if(videoView != null && (videoView.isWindowVisible() || player.isMuted()))
			{
				switch(message.what)
				{
					// What 1 toggles, 2 and 5 start, 3 and 4 pause. Other codes are ignored.
					case 1:
						player.togglePlayback(true);
						return;
					case 2:
					case 5:
						player.tryStart();
						break;
					case 3:
					case 4:
						player.tryPause();
				}
			}
		}
	}

	/**
	 * Called by tryStart and tryPause when a start or pause goes ahead.
	 */
	public interface PlaybackCallback
	{
		void onStart();

		void onPause();
	}
}
