package app.video;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Forwards every call to an ExoSurfacePlayer built in the constructor.
 */
public final class SurfacePlayer implements PlaybackControl
{
	public final PlaybackControl delegate;

	public SurfacePlayer(@NonNull Context context, @NonNull SurfaceHolder holder, @NonNull Uri uri, @NonNull String userAgent, @Nullable com.google.android.exoplayer2.source.MediaSourceFactory mediaFactory)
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
		public int savedPosition;
		public final Context appContext;
		public final SurfaceHolder holder;
		public final com.google.android.exoplayer2.source.MediaSource mediaSource;

		public ExoSurfacePlayer(@NonNull Context context, @NonNull SurfaceHolder holder, @NonNull Uri uri, @NonNull String userAgent, @Nullable com.google.android.exoplayer2.source.MediaSourceFactory mediaFactory)
		{
			// Only the application context is kept, so the caller's context is not held for the
			// player's lifetime.
			appContext = context.getApplicationContext();
			this.holder = holder;
			com.google.android.exoplayer2.source.MediaSourceFactory localFactory = mediaFactory;
			// Without a factory, a default one is built from the context and user agent.
			if(localFactory == null)
				localFactory = new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(context, userAgent));
			// The media source is built once and reused across every reset and release cycle.
			mediaSource = localFactory.b(com.google.android.exoplayer2.MediaItem.b(uri));
		}

		@Override
		public void reset()
		{
			// Builds a player only when none exists. Repeated resets are no-ops until release.
			if(player == null)
			{
				Context context2 = appContext;
				SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(context2, new com.google.android.exoplayer2.DefaultRenderersFactory(context2), new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory());
				player = builder.a();
				SurfaceHolder finalHolder = holder;
				// attach the surface holder to the new player
				player.H();
				player.w();
				if(finalHolder != null)
				{
					player.H();
					player.x(2, 8, null);
				}
				player.u = finalHolder;
				if(finalHolder == null)
				{
					player.D(null, false);
					player.s(0, 0);
				}
				else
				{
					finalHolder.addCallback(player.d);
					Surface surf = finalHolder.getSurface();
					// A surface is attached only while valid, with the frame size. Otherwise a
					// null surface and 0 x 0 size are set.
					if(surf != null && surf.isValid())
					{
						player.D(surf, false);
						Rect prop = finalHolder.getSurfaceFrame();
						player.s(prop.width(), prop.height());
					}
					else
					{
						player.D(null, false);
						player.s(0, 0);
					}
				}
				player.y(PlaybackCore.audioAttributes, true);
				player.z(mediaSource);
				player.t();
			}
		}

		@Override
		public int getCurrentPosition()
		{
			SimpleExoPlayer player2 = player;
			// After release, the position saved at release time is reported.
			return player2 != null ? (int)player2.getCurrentPosition() : savedPosition;
		}

		@Override
		public boolean isPlaying()
		{
			return player != null && player.e();
		}

		@Override
		public void pause()
		{
			// Calls made before reset or after release are ignored.
			if(player != null)
				player.A(false);
		}

		@Override
		public void play()
		{
			if(player != null)
			{
				player.A(true);
				// Seeks to the saved position once, then clears it. A saved 0 means nothing to
				// restore.
				if(savedPosition != 0)
				{
					player.n(savedPosition);
					savedPosition = 0;
				}
			}
		}

		@Override
		public void release()
		{
			if(player != null)
			{
				// The position is saved before the player is dropped, so the next reset then play
				// resumes there.
				savedPosition = (int)player.getCurrentPosition();
				player.F(false);
				player.v();
				player = null;
			}
		}

		@Override
		public void seekTo(int ms)
		{
			com.google.android.exoplayer2.BasePlayer player2 = player;
			if(player2 != null)
				player2.n(ms);
		}
	}
}
