// Stand-in for ExoPlayer's com.google.android.exoplayer2.SimpleExoPlayer (not served here), with the
// members the app calls. It renders through android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;

public class SimpleExoPlayer extends BasePlayer {
    public final Context context;
    public final MediaPlayer mediaPlayer = new MediaPlayer();
    /** The attached holder. */
    public SurfaceHolder surfaceHolder;
    /** Follows the attached holder's surface. */
    public final SurfaceHolder.Callback componentListener = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            setVideoSurfaceInternal(holder.getSurface(), false);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            maybeNotifySurfaceSizeChanged(width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            setVideoSurfaceInternal(null, false);
            maybeNotifySurfaceSizeChanged(0, 0);
        }
    };
    public int surfaceWidth, surfaceHeight;
    public MediaSource mediaSource;
    public boolean playWhenReady, prepared;
    public long pendingSeek = -1;

    SimpleExoPlayer(Context context) {
        this.context = context;
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (pendingSeek >= 0) {
                mp.seekTo((int) pendingSeek);
                pendingSeek = -1;
            }
            if (playWhenReady)
                mp.start();
        });
        // Playback end clears playWhenReady here, while ExoPlayer keeps it true and only enters
        // its ended state.
        mediaPlayer.setOnCompletionListener(mp -> playWhenReady = false);
    }

    /**
     * This checks nothing in the stub, while ExoPlayer checks that it is called on the application
     * thread.
     */
    public void verifyApplicationThread() {
    }

    public void removeSurfaceCallbacks() {
        if (surfaceHolder != null)
            surfaceHolder.removeCallback(componentListener);
    }

    /** MediaPlayer has no renderers to message. */
    public void sendRendererMessages(int trackType, int messageType, Object payload) {
    }

    public void setVideoSurfaceInternal(Surface surface, boolean ownsSurface) {
        mediaPlayer.setSurface(surface);
    }

    public void maybeNotifySurfaceSizeChanged(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    /**
     * handleAudioFocus is ignored here, while ExoPlayer requests and manages audio focus when it
     * is true.
     */
    public void setAudioAttributes(AudioAttributes attributes, boolean handleAudioFocus) {
        mediaPlayer.setAudioAttributes(attributes.platform());
    }

    public void setMediaSource(MediaSource source) {
        mediaSource = source;
    }

    public void prepare() {
        try {
            mediaPlayer.setDataSource(mediaSource.context, mediaSource.mediaItem.uri);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : Math.max(0, pendingSeek);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean play) {
        playWhenReady = play;
        if (prepared) {
            if (play)
                mediaPlayer.start();
            else if (mediaPlayer.isPlaying())
                mediaPlayer.pause();
        }
    }

    @Override
    public void seekTo(long positionMs) {
        if (prepared)
            mediaPlayer.seekTo((int) positionMs);
        else
            pendingSeek = positionMs;
    }

    /**
     * reset is ignored, so the media source is kept, while ExoPlayer with reset true also clears
     * its media.
     */
    public void stop(boolean reset) {
        playWhenReady = false;
        if (prepared)
            mediaPlayer.stop();
        prepared = false;
    }

    public void release() {
        removeSurfaceCallbacks();
        mediaPlayer.release();
    }

    public static final class Builder {
        public final Context context;

        public Builder(Context context, DefaultRenderersFactory renderersFactory, DefaultExtractorsFactory extractorsFactory) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }
}
