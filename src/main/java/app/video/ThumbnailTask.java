/*
 * Sizes a thumbnail strip for a clip view and starts a ThumbnailLoadTask on the parallel executor,
 * storing the running task on the video view.
 */
package app.video;

import android.net.Uri;

import app.util.ParallelThreadExecutor;

import com.pelvalix.texturevideoview.TextureVideoView;
import com.pelvalix.texturevideoview.VideoClipView;

public final class ThumbnailTask implements Runnable
{
	public final TextureVideoView videoView;
	public final VideoClipView clipView;
	public final float scale;
	public final Uri uri;
	public final int startMs;
	public final int endMs;

	@Override
	public final void run()
	{
		int thumbHeight = clipView.getThumbDisplayHeight();
		float galleryWidth = clipView.getThumbGalleryWidth();
		// number of thumbnails that fit the gallery, rounded
		int thumbCount = (int)(galleryWidth / (thumbHeight * scale) + 0.5f);
		// Example: a gallery of 1000 px, thumb height 100 and scale 1.6 give 1000 / 160 = 6.25,
		// rounded to 6 thumbs of 167 px each. The span passed is endMs - startMs.
		videoView.thumbnailTask = new ThumbnailLoadTask(videoView, uri, thumbCount, startMs, endMs - startMs, (int)(galleryWidth / thumbCount + 0.5f), thumbHeight, clipView)
				.executeOnExecutor(ParallelThreadExecutor.getInstance());
	}

	public ThumbnailTask(TextureVideoView videoView, VideoClipView clipView, float scale, Uri uri, int startMs, int endMs)
	{
		this.videoView = videoView;
		this.clipView = clipView;
		this.scale = scale;
		this.uri = uri;
		this.startMs = startMs;
		this.endMs = endMs;
	}
}
