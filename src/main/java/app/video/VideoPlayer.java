/*
 * Plays one uri through android.media.MediaPlayer and keeps the playback state that PlaybackCore
 * reads. openVideo builds the player and wires its listeners. It then lists the uri's tracks with
 * a separate MediaExtractor and prepares asynchronously. When no player exists, setSurface, play
 * and applyPlayWhenReady each open one through openVideo; closeVideo and onError release it. The
 * track methods share trackInfos and selectedTracks, and pass a choice to MediaPlayer only once
 * isPrepared holds, otherwise just recording it. A seek made before preparation is held in
 * pendingSeek and applied by play just before start.
 */
package app.video;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvalix.texturevideoview.bean.AudioTrackInfo;
import com.pelvalix.texturevideoview.bean.SubtitleTrackInfo;
import com.pelvalix.texturevideoview.bean.TrackInfo;
import com.pelvalix.texturevideoview.bean.VideoTrackInfo;
import com.pelvalix.texturevideoview.receiver.MediaButtonEventReceiver;

import java.io.IOException;

/**
 * The player on android.media.MediaPlayer. States: -1 error, 0 idle, 1 preparing, 2 prepared,
 * 3 playing, 4 paused, 5 completed.
 */
public class VideoPlayer extends PlaybackCore
{
	/**
	 * Buffered amount in the same units as duration, since getBufferPercentage divides one by the
	 * other; closeVideo resets it to 0.
	 */
	public int bufferedDuration;
	@Nullable
	public MediaPlayer mediaPlayer;
	/**
	 * Kept so that a player opened later by openVideo gets the view's current surface, which may
	 * be null.
	 */
	@Nullable
	public Surface surface;
	@NonNull
	public TrackInfo[] trackInfos = EMPTY_TRACKS;
	/**
	 * The selected track index of each type 1 to 3; -1 for none.
	 */
	public final int[] selectedTracks = {-1, -1, -1, -1};

	public VideoPlayer(@NonNull Context context)
	{
		super(context);
		// Media-button presses and the view's start and pause requests come back as play and pause.
		MediaButtonEventReceiver.handler = new WeakHandler(this);
		callback = new PlaybackCallback()
		{
			@Override
			public void onStart()
			{
				play(true);
			}

			@Override
			public void onPause()
			{
				pause(true);
			}
		};
	}

	public void openVideo()
	{
		// Listeners are set before prepareAsync so the prepared, error and completion callbacks
		// all reach this object.
		MediaPlayer player = new MediaPlayer();
		mediaPlayer = player;
		player.setOnBufferingUpdateListener(new BufferingListener(this));
		player.setOnInfoListener(new MediaInfoListener(this));
		player.setOnPreparedListener(new PreparedListener(this));
		player.setOnTimedTextListener(new TimedTextListener(this));
		player.setOnVideoSizeChangedListener(new VideoSizeListener(this));
		player.setOnCompletionListener(mp -> completePlayback());
		player.setOnErrorListener((mp, what, extra) -> {
			onError();
			return true;
		});
		player.setAudioAttributes(audioAttributes.platform());
		audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
		// Any IOException or RuntimeException from setDataSource, setSurface or prepareAsync goes
		// to onError, which releases the new player and leaves state -1.
		try
		{
			player.setDataSource(appContext, uri);
			player.setSurface(surface);
			readTracks();
			setPlaybackState(1);
			// Buffering until prepared.
			setBuffering(true);
			player.prepareAsync();
		}
		catch(IOException | RuntimeException e)
		{
			onError();
		}
	}

	/**
	 * Order matters: closeVideo sets state 0 when it releases a player, so -1 is set afterwards to
	 * be the final state.
	 */
	public void onError()
	{
		setBuffering(false);
		closeVideo();
		setPlaybackState(-1);
	}

	/**
	 * Does nothing when no player exists, so a second call, or a call after onError, leaves the
	 * state as it was.
	 */
	public void closeVideo()
	{
		if(mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
			bufferedDuration = 0;
			setPlaybackState(0);
		}
	}

	/**
	 * Lists the tracks of the uri; the first video and audio tracks play at first.
	 */
	public void readTracks()
	{
		MediaExtractor extractor = new MediaExtractor();
		try
		{
			extractor.setDataSource(appContext, uri, null);
			TrackInfo[] tracks = new TrackInfo[extractor.getTrackCount()];
			for(int i = 0; i < tracks.length; i++)
				tracks[i] = toTrackInfo(extractor.getTrackFormat(i));
			trackInfos = tracks;
		}
		catch(IOException | RuntimeException e)
		{
			// A uri the extractor cannot read leaves no tracks, so the selection loops below
			// change nothing but the cleared slots.
			trackInfos = EMPTY_TRACKS;
		}
		finally
		{
			extractor.release();
		}
		// Every slot is cleared first. The loop then walks backwards so the lowest index of each
		// type is written last and wins; e.g. tracks video, audio, audio give video 0 and audio 1.
		// Type 3 tracks are skipped and stay -1, and a type 0 track writes slot 0, which
		// getSelectedTrack never returns.
		for(int type = 1; type <= 3; type++)
			selectedTracks[type] = -1;
		for(int i = trackInfos.length - 1; i >= 0; i--)
			if(trackInfos[i].type != 3)
				selectedTracks[trackInfos[i].type] = i;
	}

	/**
	 * Sorts a track by its MIME prefix; a missing MIME is treated as empty and, like any unknown
	 * type, ends as a type 0 TrackInfo.
	 */
	public static TrackInfo toTrackInfo(MediaFormat format)
	{
		String mime = format.getString(MediaFormat.KEY_MIME);
		if(mime == null)
			mime = "";
		if(mime.startsWith("video/"))
		{
			VideoTrackInfo info = new VideoTrackInfo();
			info.width = intOf(format, MediaFormat.KEY_WIDTH);
			info.height = intOf(format, MediaFormat.KEY_HEIGHT);
			info.frameRate = floatOf(format, MediaFormat.KEY_FRAME_RATE);
			info.bitrate = intOf(format, MediaFormat.KEY_BIT_RATE);
			return info;
		}
		if(mime.startsWith("audio/"))
		{
			AudioTrackInfo info = new AudioTrackInfo();
			info.language = format.getString(MediaFormat.KEY_LANGUAGE);
			info.channelCount = intOf(format, MediaFormat.KEY_CHANNEL_COUNT);
			info.sampleRate = intOf(format, MediaFormat.KEY_SAMPLE_RATE);
			info.bitrate = intOf(format, MediaFormat.KEY_BIT_RATE);
			return info;
		}
		if(mime.startsWith("text/") || mime.equals("application/x-subrip"))
		{
			SubtitleTrackInfo info = new SubtitleTrackInfo();
			info.language = format.getString(MediaFormat.KEY_LANGUAGE);
			return info;
		}
		return new TrackInfo(0);
	}

	public static int intOf(MediaFormat format, String key)
	{
		// Missing keys give 0; a float value is truncated, e.g. 29.97 becomes 29.
		return format.containsKey(key) ? (int)floatOf(format, key) : 0;
	}

	public static float floatOf(MediaFormat format, String key)
	{
		if(!format.containsKey(key))
			return 0;
		// MediaFormat.getInteger throws ClassCastException when the key holds a float, so the
		// float getter is tried next; an integer 30 comes back as 30.0.
		try
		{
			return format.getInteger(key);
		}
		catch(ClassCastException e)
		{
			return format.getFloat(key);
		}
	}

	@Override
	public void setDisplay(@Nullable Surface surface)
	{
		if(mediaPlayer != null)
			mediaPlayer.setSurface(surface);
	}

	/**
	 * The view's surface came or went. The video opens with or without one.
	 */
	@Override
	public void setSurface(@Nullable Surface surface)
	{
		// With no player yet, a known uri is opened now; otherwise the surface is swapped on the
		// running player.
		this.surface = surface;
		if(mediaPlayer == null)
		{
			if(uri != null)
				openVideo();
		}
		else
			setDisplay(surface);
	}

	/**
	 * A new uri replaces a prepared video: the old player is dropped and the new one opens.
	 */
	@Override
	public void applyPlayWhenReady(boolean playWhenReady)
	{
		// The argument is not read: the current player is always released and, when a uri is set,
		// a fresh one is opened.
		closeVideo();
		if(uri != null)
			openVideo();
	}

	@Override
	public void setVolumeInternal(boolean seekingToZero)
	{
		if(mediaPlayer == null)
			return;
		// Muting sends 0 to both channels without changing volume, so unmuting restores the
		// earlier level.
		float level = isMuted() ? 0 : volume;
		mediaPlayer.setVolume(level, level);
		// Replays from the start, after a completion the view asked to handle.
		if(seekingToZero)
		{
			mediaPlayer.seekTo(0);
			mediaPlayer.start();
			onPlaybackStarted();
		}
	}

	@Override
	public void setMuted(boolean muted)
	{
		super.setMuted(muted);
		setVolumeInternal(false);
	}

	@Override
	public boolean isPrepared()
	{
		// States 2 to 5 (prepared, playing, paused, completed) count as prepared; error, idle and
		// preparing do not.
		return mediaPlayer != null && playbackState >= 2;
	}

	@NonNull
	@Override
	public TrackInfo[] getTrackInfo()
	{
		return trackInfos;
	}

	@Override
	public int getSelectedTrack(int trackType)
	{
		// Types outside 1 to 3 give -1, so slot 0 is never exposed.
		return trackType >= 1 && trackType <= 3 ? selectedTracks[trackType] : -1;
	}

	@Override
	public void selectTrack(int index, boolean select)
	{
		if(select)
			switchTrack(index);
		else
			deselectTrack(index);
	}

	/**
	 * True when the video has a track of the type, so its selection can be saved.
	 */
	@Override
	public boolean hasTrackOfType(int trackType)
	{
		for(TrackInfo track : trackInfos)
			if(track.type == trackType)
				return true;
		return false;
	}

	@Override
	public void switchTrack(int index)
	{
		// Out-of-range indices and type 0 tracks are ignored.
		if(index < 0 || index >= trackInfos.length || trackInfos[index].type == 0)
			return;
		// MediaPlayer switches audio and timed-text tracks; a video plays its one video track.
		if(mediaPlayer != null && isPrepared() && trackInfos[index].type != 1)
			mediaPlayer.selectTrack(index);
		// Recorded even before preparation, so getSelectedTrack reflects the choice at once.
		selectedTracks[trackInfos[index].type] = index;
	}

	@Override
	public void deselectTrack(int index)
	{
		if(index < 0 || index >= trackInfos.length || trackInfos[index].type == 0)
			return;
		// Only type 3 tracks are passed to MediaPlayer.deselectTrack; for other types just the
		// recorded slot is cleared.
		if(mediaPlayer != null && isPrepared() && trackInfos[index].type == 3)
			mediaPlayer.deselectTrack(index);
		selectedTracks[trackInfos[index].type] = -1;
	}

	/**
	 * The speed in percent.
	 */
	@Override
	public void setSpeed(int speed)
	{
		// E.g. 150 becomes rate 1.5.
		setSpeed(speed / 100f);
	}

	@Override
	public void setSpeed(float rate)
	{
		super.setSpeed(rate);
		applySpeed();
	}

	/**
	 * play calls this after start and onPlaybackStarted, so a rate chosen earlier is sent then if
	 * the state is 3 by that point; below API 23 the rate is never sent.
	 */
	public void applySpeed()
	{
		// Setting playback params starts a paused player, so the speed is applied while playing.
		if(mediaPlayer != null && playbackState == 3 && Build.VERSION.SDK_INT >= 23)
			mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
	}

	/**
	 * MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT or _WITH_CROPPING.
	 */
	@Override
	public void setScaleMode(int mode)
	{
		// Has no effect before a player exists.
		if(mediaPlayer != null)
			mediaPlayer.setVideoScalingMode(mode);
	}

	@Override
	public int getBufferPercentage()
	{
		// Integer percentage, e.g. 4500 buffered of 9000 gives 50; a zero duration gives 0 instead
		// of dividing.
		return duration > 0 ? bufferedDuration * 100 / duration : 0;
	}

	@Override
	public int getVideoHeight()
	{
		return videoHeight;
	}

	/**
	 * Pauses a playing video.
	 */
	@Override
	public void pause(boolean fromUser)
	{
		// Nothing happens unless playing; stopPlayback(false) follows MediaPlayer.pause so the
		// shared state matches the player.
		if(isPlaying() && mediaPlayer != null)
		{
			mediaPlayer.pause();
			stopPlayback(false);
		}
	}

	/**
	 * Opens the video if needed (it plays once prepared), or starts the prepared one.
	 */
	@Override
	public void play(boolean fromUser)
	{
		if(mediaPlayer == null)
		{
			if(uri != null)
				openVideo();
			return;
		}
		// While preparing, or when already playing, the call is ignored.
		if(!isPrepared() || isPlaying())
			return;
		// A seek requested before preparation is applied before start so playback begins at that
		// position.
		if(pendingSeek != -1)
		{
			mediaPlayer.seekTo(pendingSeek);
			pendingSeek = -1;
		}
		mediaPlayer.start();
		onPlaybackStarted();
		applySpeed();
	}

	public void seekTo(int position)
	{
		// Before preparation the clamped target is stored and applied later by play.
		int target = clampSeek(position);
		if(isPrepared())
			mediaPlayer.seekTo(target);
		else
			pendingSeek = target;
	}

	public int getCurrentPosition()
	{
		// Unprepared, the pending seek is reported, or 0 when none is pending (-1).
		return isPrepared() ? mediaPlayer.getCurrentPosition() : Math.max(0, pendingSeek);
	}
}
