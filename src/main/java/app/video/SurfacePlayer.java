/*
 * Gives PlaybackControl over a video drawn into a SurfaceHolder by forwarding every call to an
 * ExoSurfacePlayer built in the constructor. That inner class builds its media source once,
 * creates an ExoPlayer only in reset, and frees it in release while keeping the position. A later
 * reset followed by play rebuilds the player and seeks back to that position. Without a player,
 * pause, play and seekTo do nothing.
 */
package app.video;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class SurfacePlayer implements PlaybackControl
{
	public final PlaybackControl delegate;

	public SurfacePlayer(@NonNull Context context, @NonNull SurfaceHolder holder, @NonNull Uri uri, @NonNull String userAgent, @Nullable MediaSourceFactory mediaFactory)
	{
		delegate = new ExoSurfacePlayer(context, holder, uri, userAgent, mediaFactory);
	}

	@Override
	public void reset()
	{
		delegate.reset();
	}

	@Override
	public int getCurrentPosition()
	{
		return delegate.getCurrentPosition();
	}

	@Override
	public boolean isPlaying()
	{
		return delegate.isPlaying();
	}

	@Override
	public void pause()
	{
		delegate.pause();
	}

	@Override
	public void play()
	{
		delegate.play();
	}

	@Override
	public void release()
	{
		delegate.release();
	}

	@Override
	public void seekTo(int toMs)
	{
		delegate.seekTo(toMs);
	}

	@RequiresApi(16)
	public static final class ExoSurfacePlayer implements PlaybackControl
	{
		public SimpleExoPlayer player;
		/**
		 * Position in ms kept by release and applied by the next play; 0 means no seek is pending.
		 */
		public int savedPosition;
		public final Context appContext;
		public final SurfaceHolder holder;
		public final MediaSource mediaSource;

		public ExoSurfacePlayer(@NonNull Context context, @NonNull SurfaceHolder holder, @NonNull Uri uri, @NonNull String userAgent, @Nullable MediaSourceFactory mediaFactory)
		{
			appContext = context.getApplicationContext();
			this.holder = holder;
			MediaSourceFactory localFactory = mediaFactory;
			if(localFactory == null)
				localFactory = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(context, userAgent));
			// Built once, so every rebuilt player reuses the same source.
			mediaSource = localFactory.createMediaSource(MediaItem.fromUri(uri));
		}

		@Override
		public void reset()
		{
			// Does nothing while a player exists; a reset after release builds a fresh one.
			if(player == null)
			{
				player = new SimpleExoPlayer.Builder(appContext, new DefaultRenderersFactory(appContext), new DefaultExtractorsFactory()).build();
				SurfaceHolder finalHolder = holder;
				// attach the surface holder to the new player
				player.verifyApplicationThread();
				// Follows the steps of attaching a holder. It drops earlier surface callbacks,
				// records the holder and registers the player's listener for later surface
				// changes. Then it attaches the current surface if it is valid, or clears the
				// surface and reports a size of 0 by 0.
				player.removeSurfaceCallbacks();
				if(finalHolder != null)
				{
					player.verifyApplicationThread();
					player.sendRendererMessages(2, 8, null);
				}
				player.surfaceHolder = finalHolder;
				if(finalHolder == null)
				{
					player.setVideoSurfaceInternal(null, false);
					player.maybeNotifySurfaceSizeChanged(0, 0);
				}
				else
				{
					finalHolder.addCallback(player.componentListener);
					Surface surface = finalHolder.getSurface();
					if(surface != null && surface.isValid())
					{
						player.setVideoSurfaceInternal(surface, false);
						Rect frame = finalHolder.getSurfaceFrame();
						// The holder frame supplies the initial size reported to the player.
						player.maybeNotifySurfaceSizeChanged(frame.width(), frame.height());
					}
					else
					{
						player.setVideoSurfaceInternal(null, false);
						player.maybeNotifySurfaceSizeChanged(0, 0);
					}
				}
				// The true argument lets the player handle audio focus itself.
				player.setAudioAttributes(PlaybackCore.audioAttributes, true);
				player.setMediaSource(mediaSource);
				// Prepared but not playing; play is what sets play-when-ready.
				player.prepare();
			}
		}

		@Override
		public int getCurrentPosition()
		{
			// After release this returns the saved position; before the first reset it is 0.
			return player != null ? (int)player.getCurrentPosition() : savedPosition;
		}

		@Override
		public boolean isPlaying()
		{
			// Reports play-when-ready, so it stays true while the player is buffering.
			return player != null && player.getPlayWhenReady();
		}

		@Override
		public void pause()
		{
			if(player != null)
				player.setPlayWhenReady(false);
		}

		@Override
		public void play()
		{
			if(player != null)
			{
				player.setPlayWhenReady(true);
				// Example: released at 42000 ms, then reset, then play seeks to 42000 once and
				// clears the value, so later plays do not jump back.
				if(savedPosition != 0)
				{
					player.seekTo(savedPosition);
					savedPosition = 0;
				}
			}
		}

		@Override
		public void release()
		{
			if(player != null)
			{
				// Saved before stopping, so a play after the next reset can resume from here.
				savedPosition = (int)player.getCurrentPosition();
				player.stop(false);
				player.release();
				// Nulled so that reset knows to build a new player.
				player = null;
			}
		}

		@Override
		public void seekTo(int ms)
		{
			// Ignored without a player; the saved position is not changed.
			if(player != null)
				player.seekTo(ms);
		}
	}
}
