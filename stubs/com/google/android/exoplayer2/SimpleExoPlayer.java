// Stand-in for ExoPlayer's com.google.android.exoplayer2.SimpleExoPlayer (not served here), under the
// member names the app calls. It renders through android.media.MediaPlayer.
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
    public SurfaceHolder u;
    /** Follows the attached holder's surface. */
    public final SurfaceHolder.Callback d = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            D(holder.getSurface(), false);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            s(width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            D(null, false);
            s(0, 0);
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
        mediaPlayer.setOnCompletionListener(mp -> playWhenReady = false);
    }

    /** verifyApplicationThread. */
    public void H() {
    }

    /** removeSurfaceCallbacks. */
    public void w() {
        if (u != null)
            u.removeCallback(d);
    }

    /** sendRendererMessages; MediaPlayer has no renderers to message. */
    public void x(int trackType, int messageType, Object payload) {
    }

    /** setVideoSurfaceInternal. */
    public void D(Surface surface, boolean ownsSurface) {
        mediaPlayer.setSurface(surface);
    }

    /** maybeNotifySurfaceSizeChanged. */
    public void s(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    /** setAudioAttributes. */
    public void y(AudioAttributes attributes, boolean handleAudioFocus) {
        mediaPlayer.setAudioAttributes(attributes.platform());
    }

    /** setMediaSource. */
    public void z(MediaSource source) {
        mediaSource = source;
    }

    /** prepare. */
    public void t() {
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

    /** getPlayWhenReady. */
    public boolean e() {
        return playWhenReady;
    }

    /** setPlayWhenReady. */
    public void A(boolean play) {
        playWhenReady = play;
        if (prepared) {
            if (play)
                mediaPlayer.start();
            else if (mediaPlayer.isPlaying())
                mediaPlayer.pause();
        }
    }

    @Override
    public void n(long positionMs) {
        if (prepared)
            mediaPlayer.seekTo((int) positionMs);
        else
            pendingSeek = positionMs;
    }

    /** stop. */
    public void F(boolean reset) {
        playWhenReady = false;
        if (prepared)
            mediaPlayer.stop();
        prepared = false;
    }

    /** release. */
    public void v() {
        w();
        mediaPlayer.release();
    }

    public static final class Builder {
        public final Context context;

        public Builder(Context context, DefaultRenderersFactory renderersFactory, DefaultExtractorsFactory extractorsFactory) {
            this.context = context;
        }

        /** build. */
        public SimpleExoPlayer a() {
            return new SimpleExoPlayer(context);
        }
    }
}
