// Stand-in for the snow.player library (not served): the player that runs inside the
// PlayerService. It plays the playlist through android.media.MediaPlayer and reports every change
// to the service, which hands it on to the bound clients.
package snow.player;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;

import java.util.Random;

import snow.player.audio.MusicItem;
import snow.player.playlist.Playlist;

public class PlayerImpl implements Player, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {
    private static final int FAST_FORWARD_STEP = 15_000;

    final PlayerService service;
    final PlayerState state = new PlayerState();
    Playlist playlist = new Playlist("", java.util.Collections.<MusicItem>emptyList(), 0, true, null);
    private MediaPlayer mediaPlayer;
    private boolean playOnPrepared;
    private final Random random = new Random();

    PlayerImpl(PlayerService service) {
        this.service = service;
    }

    @Override
    public void setPlaylist(Playlist playlist, int position, boolean play) {
        this.playlist = playlist;
        service.notifyPlaylistChanged(playlist, position);
        if (playlist.isEmpty()) {
            release();
            state.musicItem = null;
            state.playPosition = 0;
            updateProgress(0);
            setState(PlaybackState.NONE);
            service.notifyPlayingMusicItemChanged(null, 0, 0);
            return;
        }
        load(Math.max(0, Math.min(position, playlist.size() - 1)), play);
    }

    /** Puts the song right after the playing one, moving it there if it is already listed. */
    public void setNextPlay(MusicItem item) {
        if (item.equals(state.musicItem)) {
            return;
        }
        java.util.List<MusicItem> items = new java.util.ArrayList<>(playlist.musicItems);
        int playing = state.playPosition;
        int old = items.indexOf(item);
        if (old >= 0) {
            items.remove(old);
            if (old < playing) {
                playing--;
            }
        }
        items.add(Math.min(playing + 1, items.size()), item);
        playlist = new Playlist(playlist.name, items, playing, true, null);
        state.playPosition = playing;
        service.notifyPlaylistChanged(playlist, playing);
    }

    @Override
    public void playPause() {
        if (state.playbackState == PlaybackState.PLAYING) {
            pause();
        } else {
            play();
        }
    }

    /** Plays the song at position, or toggles it when it is the one already loaded. */
    @Override
    public void playPause(int position) {
        if (state.musicItem != null && position == state.playPosition) {
            playPause();
        } else if (position >= 0 && position < playlist.size()) {
            load(position, true);
        }
    }

    public void play() {
        if (state.musicItem == null) {
            return;
        }
        if (mediaPlayer == null) {
            load(state.playPosition, true);
            return;
        }
        if (!state.prepared) {
            playOnPrepared = true;
            return;
        }
        if (!service.requestAudioFocus()) {
            return;
        }
        mediaPlayer.start();
        updateProgress(mediaPlayer.getCurrentPosition());
        setState(PlaybackState.PLAYING);
    }

    public void pause() {
        playOnPrepared = false;
        if (state.playbackState != PlaybackState.PLAYING) {
            return;
        }
        if (state.prepared) {
            mediaPlayer.pause();
            updateProgress(mediaPlayer.getCurrentPosition());
        }
        setState(PlaybackState.PAUSED);
    }

    @Override
    public void skipToNext() {
        if (!playlist.isEmpty()) {
            load(nextPosition(), true);
        }
    }

    @Override
    public void skipToPrevious() {
        if (playlist.isEmpty()) {
            return;
        }
        int position;
        if (state.playMode == PlayMode.SHUFFLE) {
            position = randomPosition();
        } else {
            position = state.playPosition - 1 < 0 ? playlist.size() - 1 : state.playPosition - 1;
        }
        load(position, true);
    }

    @Override
    public void fastForward() {
        if (state.prepared) {
            seekTo(Math.min(mediaPlayer.getCurrentPosition() + FAST_FORWARD_STEP, mediaPlayer.getDuration()));
        }
    }

    @Override
    public void seekTo(int progress) {
        if (state.prepared) {
            mediaPlayer.seekTo(progress);
        }
    }

    @Override
    public void setPlayMode(PlayMode playMode) {
        if (playMode == state.playMode) {
            return;
        }
        state.playMode = playMode;
        service.notifyPlayModeChanged(playMode);
    }

    /** Plays the song at position from its start; play false only loads it. */
    private void load(int position, boolean play) {
        release();
        MusicItem item = playlist.musicItems.get(position);
        state.musicItem = item;
        state.playPosition = position;
        state.prepared = false;
        state.error = false;
        state.errorCode = 0;
        state.errorMessage = "";
        state.bufferedProgress = 0;
        updateProgress(0);
        playOnPrepared = play;
        service.notifyPlayingMusicItemChanged(item, position, 0);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        try {
            service.applyAudioEffect(mediaPlayer.getAudioSessionId());
            mediaPlayer.setDataSource(service, Uri.parse(item.uri));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            fail(MediaPlayer.MEDIA_ERROR_IO, String.valueOf(e.getMessage()));
        }
    }

    private int nextPosition() {
        if (state.playMode == PlayMode.SHUFFLE) {
            return randomPosition();
        }
        return state.playPosition + 1 >= playlist.size() ? 0 : state.playPosition + 1;
    }

    /** Any position but the current one, when there is another. */
    private int randomPosition() {
        if (playlist.size() < 2) {
            return 0;
        }
        int position = random.nextInt(playlist.size() - 1);
        return position >= state.playPosition ? position + 1 : position;
    }

    void stop() {
        playOnPrepared = false;
        if (state.playbackState == PlaybackState.PLAYING || state.playbackState == PlaybackState.PAUSED) {
            if (mediaPlayer != null && state.prepared) {
                mediaPlayer.pause();
                updateProgress(mediaPlayer.getCurrentPosition());
            }
            setState(PlaybackState.STOPPED);
        }
    }

    int audioSessionId() {
        return mediaPlayer == null ? 0 : mediaPlayer.getAudioSessionId();
    }

    void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state.prepared = false;
    }

    int getDuration() {
        return state.prepared ? mediaPlayer.getDuration() : (state.musicItem == null ? 0 : state.musicItem.duration);
    }

    private void updateProgress(int progress) {
        state.playProgress = progress;
        state.playProgressUpdateTime = SystemClock.elapsedRealtime();
    }

    private void setState(PlaybackState playbackState) {
        state.playbackState = playbackState;
        service.notifyPlaybackStateChanged(playbackState, state.stalled);
    }

    private void fail(int code, String message) {
        release();
        state.error = true;
        state.errorCode = code;
        state.errorMessage = message;
        setState(PlaybackState.ERROR);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        state.prepared = true;
        state.bufferedProgress = 100;
        service.notifyPrepared(mp.getDuration());
        service.notifyBufferedProgressChanged(100);
        if (playOnPrepared) {
            playOnPrepared = false;
            if (service.requestAudioFocus()) {
                mp.start();
                updateProgress(0);
                setState(PlaybackState.PLAYING);
                return;
            }
        }
        setState(PlaybackState.PAUSED);
    }

    /** LOOP plays the same song again; the other modes go on to the next one. */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (state.playbackState != PlaybackState.PLAYING) {
            return;
        }
        if (state.playMode == PlayMode.LOOP) {
            mp.seekTo(0);
            mp.start();
            updateProgress(0);
            service.notifyRepeat(state.musicItem, state.playProgressUpdateTime);
        } else {
            load(nextPosition(), true);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        fail(what, "Playback error " + what + "/" + extra);
        return true;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        updateProgress(mp.getCurrentPosition());
        service.notifySeekComplete(state.playProgress, state.playProgressUpdateTime, state.stalled);
    }
}
