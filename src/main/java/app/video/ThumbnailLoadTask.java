/*
 * Extracts evenly spaced frames from a video in the background, scales each to a fixed size and
 * hands them one by one to the clip view's thumbnail adapter on the main thread. A missing frame
 * becomes a blank bitmap, so every frame index still adds an entry; on completion the task clears
 * its reference on the video view.
 */
package app.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;

import app.util.ImageUtils;
import app.util.UrlChecker;

import com.pelvalix.texturevideoview.TextureVideoView;
import com.pelvalix.texturevideoview.VideoClipView;

import java.util.Collections;

public class ThumbnailLoadTask extends AsyncTask<Void, Bitmap, Void> {

    public final Uri uri;
    public final int frameCount;
    public final int startTime, duration;
    public final int frameWidth, frameHeight;
    public final TextureVideoView videoView;
    public final VideoClipView clipView;

    public ThumbnailLoadTask(TextureVideoView videoView, Uri uri, int frameCount, int startTime, int duration, int frameWidth, int frameHeight, VideoClipView clipView) {
        this.videoView = videoView;
        this.uri = uri;
        this.frameCount = frameCount;
        this.startTime = startTime;
        this.duration = duration;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.clipView = clipView;
    }

    @Override
    public Void doInBackground(Void... params) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            String uriString = uri.toString();
            // Strings that pass the URL check go through the string overload with an empty header
            // map; anything else is opened as a Uri with the view's context.
            if (UrlChecker.isUrl(uriString)) {
                retriever.setDataSource(uriString, Collections.emptyMap());
            } else {
                retriever.setDataSource(videoView.context, uri);
            }

            // don't retrieve video frames if there's no video
            String hasVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            // A null has-video entry returns early; the finally block still releases the
            // retriever.
            if (hasVideo == null) {
                return null;
            }

            // retrieve video frames
            for (int i = 0; i < frameCount && !this.isCancelled(); i++) {
                // Takes the midpoint of each of frameCount equal slices of the clip: startTime 0,
                // duration 10000 and frameCount 5 give 1000, 3000, 5000, 7000 and 9000.
                double relativePosition = startTime + duration * (i + 0.5) / frameCount;
                // The cast applies before the multiply, so the fraction is dropped first; 1000.0
                // becomes 1000000.
                long timeUs = (long) relativePosition * 1000L; // unit is microseconds
                Bitmap bitmap = retriever.getFrameAtTime(timeUs);
                if (bitmap == null) {
                    bitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ALPHA_8);
                } else {
                    bitmap = ImageUtils.scaleBitmap(bitmap, frameWidth, frameHeight, true);
                }

                publishProgress(bitmap);
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        videoView.thumbnailTask = null;
    }

    @Override
    public void onProgressUpdate(Bitmap[] values) {
        Bitmap bitmap = values[0];
        // Appends at the end, so thumbnails arrive in time order; the range change then covers the
        // new item and all after it.
        int position = clipView.thumbnailAdapter.thumbnails.size();
        clipView.thumbnailAdapter.thumbnails.add(position, bitmap);
        clipView.thumbnailAdapter.notifyItemInserted(position);
        VideoClipView.ThumbnailAdapter adapter = clipView.thumbnailAdapter;
        adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
    }
}
