/*
 * Concrete PlaybackCore whose overrides ignore every command and report an empty, unprepared
 * player.
 */
package app.video;

import android.content.Context;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvalix.texturevideoview.bean.TrackInfo;

/**
 * A player that does nothing and has no tracks.
 */
public class NoOpVideoPlayer extends PlaybackCore
{
	public NoOpVideoPlayer(@NonNull final Context context)
	{
		super(context);
	}

	@Override
	public void setDisplay(@Nullable final Surface surface)
	{
	}

	@Override
	public void setSurface(@Nullable final Surface surface)
	{
	}

	@Override
	public void applyPlayWhenReady(final boolean playWhenReady)
	{
	}

	@Override
	public int getBufferPercentage()
	{
		// Reports zero buffered, in line with the player never being prepared.
		return 0;
	}

	@NonNull
	@Override
	public TrackInfo[] getTrackInfo()
	{
		// Returns the shared EMPTY_TRACKS array, so no new array is made per call.
		return EMPTY_TRACKS;
	}

	@Override
	public int getVideoHeight()
	{
		return 0;
	}

	@Override
	public boolean isPrepared()
	{
		// Because this is false, setUri takes its unprepared branch and stopPlayback never
		// restarts through tryStart.
		return false;
	}

	@Override
	public void switchTrack(final int index)
	{
	}

	@Override
	public void pause(final boolean fromUser)
	{
	}

	@Override
	public boolean hasTrackOfType(int trackType)
	{
		// It has no tracks, so saveTracks stores nothing.
		return false;
	}

	@Override
	public int getSelectedTrack(int trackType)
	{
		// -1 for every track type.
		return -1;
	}

	@Override
	public void selectTrack(int index, boolean select)
	{
	}

	@Override
	public void play(boolean fromUser)
	{
	}

	@Override
	public void deselectTrack(int index)
	{
	}

	@Override
	public void setSpeed(int speed)
	{
	}

	@Override
	public void setScaleMode(int mode)
	{
	}

	/**
	 * Nothing changes volume, so unmuteIfNeeded and completePlayback have no audible effect on
	 * this player.
	 */
	@Override
	public void setVolumeInternal(boolean seekingToZero)
	{
	}
}
