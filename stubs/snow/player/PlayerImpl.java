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
            state.b = null;
            state.c_4 = 0;
            updateProgress(0);
            setState(PlaybackState.NONE);
            service.notifyPlayingMusicItemChanged(null, 0, 0);
            return;
        }
        load(Math.max(0, Math.min(position, playlist.size() - 1)), play);
    }

    /** Puts the song right after the playing one, moving it there if it is already listed. */
    public void setNextPlay(MusicItem item) {
        if (item.equals(state.b)) {
            return;
        }
        java.util.List<MusicItem> items = new java.util.ArrayList<>(playlist.c_4);
        int playing = state.c_4;
        int old = items.indexOf(item);
        if (old >= 0) {
            items.remove(old);
            if (old < playing) {
                playing--;
            }
        }
        items.add(Math.min(playing + 1, items.size()), item);
        playlist = new Playlist(playlist.name, items, playing, true, null);
        state.c_4 = playing;
        service.notifyPlaylistChanged(playlist, playing);
    }

    @Override
    public void playPause() {
        if (state.f == PlaybackState.PLAYING) {
            pause();
        } else {
            play();
        }
    }

    /** Plays the song at position, or toggles it when it is the one already loaded. */
    @Override
    public void playPause(int position) {
        if (state.b != null && position == state.c_4) {
            playPause();
        } else if (position >= 0 && position < playlist.size()) {
            load(position, true);
        }
    }

    public void play() {
        if (state.b == null) {
            return;
        }
        if (mediaPlayer == null) {
            load(state.c_4, true);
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
        if (state.f != PlaybackState.PLAYING) {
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
        if (state.d == PlayMode.SHUFFLE) {
            position = randomPosition();
        } else {
            position = state.c_4 - 1 < 0 ? playlist.size() - 1 : state.c_4 - 1;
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
        if (playMode == state.d) {
            return;
        }
        state.d = playMode;
        service.notifyPlayModeChanged(playMode);
    }

    /** Plays the song at position from its start; play false only loads it. */
    private void load(int position, boolean play) {
        release();
        MusicItem item = playlist.c_4.get(position);
        state.b = item;
        state.c_4 = position;
        state.prepared = false;
        state.g = false;
        state.l = 0;
        state.m = "";
        state.j = 0;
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
            mediaPlayer.setDataSource(service, Uri.parse(item.e));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            fail(MediaPlayer.MEDIA_ERROR_IO, String.valueOf(e.getMessage()));
        }
    }

    private int nextPosition() {
        if (state.d == PlayMode.SHUFFLE) {
            return randomPosition();
        }
        return state.c_4 + 1 >= playlist.size() ? 0 : state.c_4 + 1;
    }

    /** Any position but the current one, when there is another. */
    private int randomPosition() {
        if (playlist.size() < 2) {
            return 0;
        }
        int position = random.nextInt(playlist.size() - 1);
        return position >= state.c_4 ? position + 1 : position;
    }

    void stop() {
        playOnPrepared = false;
        if (state.f == PlaybackState.PLAYING || state.f == PlaybackState.PAUSED) {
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
        return state.prepared ? mediaPlayer.getDuration() : (state.b == null ? 0 : state.b.g);
    }

    private void updateProgress(int progress) {
        state.a_4 = progress;
        state.e = SystemClock.elapsedRealtime();
    }

    private void setState(PlaybackState playbackState) {
        state.f = playbackState;
        service.notifyPlaybackStateChanged(playbackState, state.k);
    }

    private void fail(int code, String message) {
        release();
        state.g = true;
        state.l = code;
        state.m = message;
        setState(PlaybackState.ERROR);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        state.prepared = true;
        state.j = 100;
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
        if (state.f != PlaybackState.PLAYING) {
            return;
        }
        if (state.d == PlayMode.LOOP) {
            mp.seekTo(0);
            mp.start();
            updateProgress(0);
            service.notifyRepeat(state.b, state.e);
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
        service.notifySeekComplete(state.a_4, state.e, state.k);
    }
}
