// Part of the video view library com.pelvalix.texturevideoview (not served here), written from its
// callers in the app: the view that renders a VideoPlayer on a TextureView, with its controls, the
// track list in the end drawer and the clip view.
package com.pelvalix.texturevideoview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;

import com.google.android.exoplayer2.text.CaptionStyleCompat;
import com.google.android.exoplayer2.text.Cue;
import com.pelvalix.mirroring.tvcast.R;

import java.lang.reflect.Field;
import java.util.List;

import app.video.PlaybackCallback;
import app.video.PlayerDrawerView;
import app.video.SurfaceCallback;
import app.video.SurfacePlayer;
import app.video.ThumbnailTask;
import app.video.VideoPlayer;
import app.video.ViewStateListener;

public class TextureVideoView extends PlayerDrawerView {

    public static final CaptionStyleCompat TEXT_DEFAULTS = CaptionStyleCompat.DEFAULT;
    /** PopupWindow's private dismiss listener; null where it cannot be read. */
    @Nullable
    public static final Field onDismissListenerField;

    static {
        Field field;
        try {
            field = PopupWindow.class.getDeclaredField("mOnDismissListener");
            field.setAccessible(true);
        } catch (Exception e) {
            field = null;
        }
        onDismissListenerField = field;
    }

    public static final int CONTROLS_TIMEOUT = 3000;

    /** The bottom bar, the top bar, and the lock panel shown alone while locked. */
    public View bottomControls, topControls, lockControls;
    /** Bit 2: a popup is showing. */
    public int privateFlags;
    @Nullable
    public PopupWindow popupWindow;
    @Nullable
    public AsyncTask<?, ?, ?> thumbnailTask;
    @Nullable
    public PlaybackCallback playbackCallback;

    @Nullable
    public VideoPlayer player;
    public TextureView textureView;
    @Nullable
    public Surface surface;
    public TextView playButton, positionText, durationText, titleText, subtitleText, errorText, speedButton;
    public View bufferingView, clipPanel;
    public SeekBar seekBar;
    public TrackSelectionView trackSelectionView;
    public VideoClipView clipView;
    @Nullable
    public SurfaceCallback clipSurfaceCallback;
    public boolean controlsShowing, locked;
    public final ControlsFader fader = new ControlsFader(this);
    public final PopupDismisser popupDismisser = new PopupDismisser(this);
    public final Runnable hideControlsRunnable = () -> showControls(false, true);
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            refreshControls();
            if (player != null && player.isPlaying())
                postDelayed(this, 500);
        }
    };

    public TextureVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textureView = findViewById(R.id.texture_view);
        bottomControls = findViewById(R.id.bottom_controls);
        topControls = findViewById(R.id.top_controls);
        lockControls = findViewById(R.id.lock_controls);
        playButton = findViewById(R.id.btn_play);
        seekBar = findViewById(R.id.seek_bar);
        positionText = findViewById(R.id.text_position);
        durationText = findViewById(R.id.text_duration);
        titleText = findViewById(R.id.text_title);
        subtitleText = findViewById(R.id.text_subtitle);
        errorText = findViewById(R.id.text_error);
        bufferingView = findViewById(R.id.progress_buffering);
        speedButton = findViewById(R.id.btn_speed);
        trackSelectionView = findViewById(R.id.track_selection);
        clipView = findViewById(R.id.clip_view);
        clipPanel = findViewById(R.id.clip_panel);
        subtitleText.setTextColor(TEXT_DEFAULTS.foregroundColor);

        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                fitVideo();
                if (player != null)
                    player.refreshSurface(false);
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
                fitVideo();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
                if (player != null)
                    player.setDisplay(null);
                if (surface != null)
                    surface.release();
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
            }
        });
        findViewById(R.id.video_content).setOnClickListener(v -> showControls(!controlsShowing, true));
        playButton.setOnClickListener(v -> {
            if (player != null)
                player.togglePlayback(true);
            showControls(true, false);
        });
        findViewById(R.id.btn_tracks).setOnClickListener(v -> {
            trackSelectionView.refresh();
            openDrawer(GravityCompat.END);
        });
        speedButton.setOnClickListener(v -> showSpeedPopup());
        findViewById(R.id.btn_clip).setOnClickListener(v -> showClipView());
        findViewById(R.id.btn_clip_close).setOnClickListener(v -> hideClipView());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && player != null) {
                    player.seekTo(progress);
                    refreshControls();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                showControls(-1, false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                showControls(true, false);
            }
        });
        showControls(false, false);
    }

    public void setPlayer(@NonNull VideoPlayer videoPlayer) {
        player = videoPlayer;
        videoPlayer.videoView = this;
        trackSelectionView.player = videoPlayer;
        videoPlayer.addStateListener(new ViewStateListener(trackSelectionView));
        videoPlayer.addStateListener((oldState, newState) -> {
            // State -1 is the player's error.
            errorText.setVisibility(newState == -1 ? VISIBLE : GONE);
            refreshControls();
        });
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setLocked(boolean lock) {
        locked = lock;
        setDrawerLockMode(lock ? LOCK_MODE_LOCKED_CLOSED : LOCK_MODE_UNLOCKED);
        showControls(true, false);
    }

    public void showControls(boolean show, boolean animate) {
        if (show)
            showControls(CONTROLS_TIMEOUT, animate);
        else {
            removeCallbacks(hideControlsRunnable);
            controlsShowing = false;
            if (animate)
                fader.fade(false);
            else
                setControlsVisibility(GONE);
        }
    }

    /**
     * Shows the controls, and hides them after timeout while playing; -1 keeps them up.
     */
    public void showControls(int timeout, boolean animate) {
        removeCallbacks(hideControlsRunnable);
        controlsShowing = true;
        setControlsVisibility(VISIBLE);
        refreshControls();
        if (animate)
            fader.fade(true);
        if (timeout > 0 && (privateFlags & 2) == 0 && player != null && player.isPlaying())
            postDelayed(hideControlsRunnable, timeout);
    }

    public void setControlsVisibility(int visibility) {
        // While locked only the lock panel shows.
        int main = locked ? GONE : visibility;
        bottomControls.setVisibility(main);
        topControls.setVisibility(main);
        lockControls.setVisibility(visibility);
        bottomControls.setAlpha(1);
        topControls.setAlpha(1);
        lockControls.setAlpha(1);
    }

    public void refreshControls() {
        VideoPlayer p = player;
        boolean playing = p != null && p.isPlaying();
        playButton.setText(playing ? R.string.video_pause : R.string.video_play);
        int duration = p == null ? 0 : p.getDuration();
        int position = p == null ? 0 : p.getCurrentPosition();
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        seekBar.setSecondaryProgress(p == null ? 0 : p.bufferedDuration);
        positionText.setText(app.video.FileMimeUtils.formatDuration(position));
        durationText.setText(p == null ? "00:00" : p.durationText);
        speedButton.setText(getResources().getString(R.string.video_speed, p == null ? "1" : app.video.FileMimeUtils.formatDecimal(p.speed)));
    }

    public void onPopupDismissed() {
        refreshControls();
    }

    public void showSpeedPopup() {
        if (player == null)
            return;
        android.widget.LinearLayout list = new android.widget.LinearLayout(context);
        list.setOrientation(android.widget.LinearLayout.VERTICAL);
        list.setBackgroundColor(0xff303030);
        PopupWindow popup = new PopupWindow(list, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        for (int percent : new int[]{50, 75, 100, 125, 150, 200}) {
            TextView item = new TextView(context);
            item.setPadding(32, 16, 32, 16);
            item.setTextColor(0xffffffff);
            item.setText(getResources().getString(R.string.video_speed, app.video.FileMimeUtils.formatDecimal(percent / 100f)));
            item.setOnClickListener(v -> {
                player.setSpeed(percent);
                popup.dismiss();
            });
            list.addView(item);
        }
        popup.setOnDismissListener(this::refreshControls);
        popupWindow = popup;
        popup.showAsDropDown(speedButton);
        // Keeps the controls up while the popup shows.
        post(new app.video.DismissListenerPatch(popupDismisser));
    }

    /**
     * Shows the clip view: its thumbnail strip and a preview of the video from the current
     * position.
     */
    public void showClipView() {
        VideoPlayer p = player;
        if (p == null || p.uri == null)
            return;
        if (clipSurfaceCallback != null)
            hideClipView();
        int position = p.getCurrentPosition();
        p.pause(true);
        clipPanel.setVisibility(VISIBLE);
        clipView.thumbnailAdapter.thumbnails.clear();
        clipView.thumbnailAdapter.notifyDataSetChanged();
        if (thumbnailTask != null)
            thumbnailTask.cancel(false);
        float scale = p.videoWidth > 0 && p.videoHeight > 0 ? (float) p.videoWidth / p.videoHeight : 16f / 9f;
        clipView.post(new ThumbnailTask(this, clipView, scale, p.uri, 0, p.getDuration()));
        SurfaceHolder holder = clipView.surfaceView.getHolder();
        SurfacePlayer preview = new SurfacePlayer(context, holder, p.uri, userAgent, null);
        clipView.previewPlayer = preview;
        clipSurfaceCallback = new SurfaceCallback(this, preview, position, new boolean[]{false}, clipView, clipView.progressUpdater);
        holder.addCallback(clipSurfaceCallback);
    }

    public void hideClipView() {
        clipPanel.setVisibility(GONE);
        if (thumbnailTask != null)
            thumbnailTask.cancel(false);
        thumbnailTask = null;
        if (clipSurfaceCallback != null) {
            clipView.surfaceView.getHolder().removeCallback(clipSurfaceCallback);
            clipView.removeCallbacks(clipView.progressUpdater);
            clipSurfaceCallback.player.release();
            clipSurfaceCallback = null;
            clipView.previewPlayer = null;
        }
    }

    // The player's callbacks, as PlaybackCore calls them.

    /** Not after a completion the player did not replay. */
    @Override
    public boolean canStart() {
        return player != null && player.playbackState != 5;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    /** It replays a looping video. */
    @Override
    public boolean handlesCompletion() {
        return player != null && player.isLooping();
    }

    /** Declared for the player; it never calls it. */
    @Override
    public void setLooping(boolean flag) {
    }

    @Override
    public void onMutedChanged(boolean muted) {
        refreshControls();
    }

    @Override
    public void onSpeedChanged(float speed) {
        refreshControls();
    }

    @Nullable
    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public void onLoopingChanged(boolean looping) {
        refreshControls();
    }

    @Override
    public void onBufferingChanged(boolean buffering) {
        bufferingView.setVisibility(buffering ? VISIBLE : GONE);
    }

    @Override
    public void onDurationChanged(int duration) {
        refreshControls();
    }

    @Override
    public void onPlayerReset() {
        refreshControls();
    }

    @Override
    public void setVideoSize(int width, int height) {
        fitVideo();
    }

    /** Scales the picture to fit the view, keeping the video's shape. */
    public void fitVideo() {
        int viewWidth = textureView.getWidth(), viewHeight = textureView.getHeight();
        Matrix matrix = new Matrix();
        if (player != null && player.videoWidth > 0 && player.videoHeight > 0 && viewWidth > 0 && viewHeight > 0) {
            float scale = Math.min((float) viewWidth / player.videoWidth, (float) viewHeight / player.videoHeight);
            matrix.setScale(player.videoWidth * scale / viewWidth, player.videoHeight * scale / viewHeight,
                    viewWidth / 2f, viewHeight / 2f);
        }
        textureView.setTransform(matrix);
    }

    @Override
    public void onVideoStarted() {
        removeCallbacks(progressUpdater);
        post(progressUpdater);
        if (controlsShowing)
            showControls(true, false);
    }

    @Override
    public void onVideoStopped() {
        removeCallbacks(progressUpdater);
        showControls(true, false);
    }

    /** The replay goes on. */
    @Override
    public void onCompletionHandled() {
        refreshControls();
    }

    @Override
    public void onSourceChanged(@Nullable Uri uri) {
        errorText.setVisibility(GONE);
        subtitleText.setText(null);
        hideClipView();
    }

    @Override
    public void setSubtitle(@Nullable CharSequence text, @Nullable Rect bounds) {
        subtitleText.setText(text);
    }

    @Override
    public void setSubtitleCues(@Nullable List<Cue> cues) {
        StringBuilder text = new StringBuilder();
        if (cues != null)
            for (Cue cue : cues)
                text.append(text.length() == 0 ? "" : "\n").append(cue.text);
        subtitleText.setText(text);
    }

    /** Fades the controls in or out. */
    public static final class ControlsFader {
        public final TextureVideoView videoView;

        public ControlsFader(TextureVideoView videoView) {
            this.videoView = videoView;
        }

        public void fade(boolean in) {
            ValueAnimator animator = in ? ValueAnimator.ofFloat(0, 1) : ValueAnimator.ofFloat(1, 0);
            animator.setDuration(200);
            animator.addUpdateListener(new app.video.ControlsAlphaUpdater(this));
            if (!in)
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!videoView.controlsShowing)
                            videoView.setControlsVisibility(GONE);
                    }
                });
            animator.start();
        }
    }

    /** Hooks a shown popup's dismissal. */
    public static final class PopupDismisser {
        public final TextureVideoView videoView;

        public PopupDismisser(TextureVideoView videoView) {
            this.videoView = videoView;
        }
    }
}
