/*
 * Ties a player to a drawing surface: on creation the player is reset and seeked to the saved
 * position, and started with progress updates only if the shared flag is still false; on
 * destruction it is paused and released, and progress updates stop.
 */
package app.video;

import android.view.SurfaceHolder;

import com.pelvalix.texturevideoview.TextureVideoView;
import com.pelvalix.texturevideoview.VideoClipView;

////////////////////////
//                    //
// SurfaceCallback //
//                    //
////////////////////////

public class SurfaceCallback implements SurfaceHolder.Callback {

    public final TextureVideoView videoView;
    public final SurfacePlayer player;
    public final int position;
    /**
     * One-element array shared with the caller; only index 0 is read here.
     */
    public final boolean[] startedFlag;
    public final VideoClipView clipView;
    public final Runnable progressUpdater;

    public SurfaceCallback(TextureVideoView videoView, SurfacePlayer player, int position, boolean[] startedFlag, VideoClipView clipView, Runnable progressUpdater) {
        this.videoView = videoView;
        this.player = player;
        this.position = position;
        this.startedFlag = startedFlag;
        this.clipView = clipView;
        this.progressUpdater = progressUpdater;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.delegate.reset();
        player.delegate.seekTo(position);

        // When the flag is true the player is left reset and seeked but not started.
        if (!startedFlag[0]) {
            holder.setKeepScreenOn(true);

            PlaybackCallback playbackCallback = videoView.playbackCallback;
            if (playbackCallback != null) {
                playbackCallback.onPlayingChanged(true);
            }

            player.delegate.play();

            clipView.post(progressUpdater);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Pairs with setKeepScreenOn(true) in surfaceCreated.
        holder.setKeepScreenOn(false);

        player.delegate.pause();
        player.delegate.release();

        // Undoes the post made in surfaceCreated.
        clipView.removeCallbacks(progressUpdater);
    }
}
