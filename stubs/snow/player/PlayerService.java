// Stand-in for the snow.player library (not served): the service that owns the player. Clients
// bind to it (PlayerClient) and get every change of the player; the app's subclass adds custom
// actions and a session callback.
package snow.player;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import snow.player.audio.MusicItem;
import snow.player.playlist.Playlist;

public abstract class PlayerService extends Service {
    /** Run after another item started playing, with the session callback's playingMusicItem set to it. */
    public static final String ACTION_PLAYER_STATE = "snow.player.action.PLAYER_STATE";
    /** Run when a client asks for a play mode, with the session settings holding it. */
    public static final String ACTION_PLAY_MODE = "snow.player.action.PLAY_MODE";

    /** A custom action: work the service runs on its player. */
    public interface CustomAction {
        void doAction(Player player, Bundle extras);
    }

    /** Follows the player for the service: the playing item, and in session the asked settings. */
    public static class MediaSessionCallback {
        public MusicItem playingMusicItem;
        public final Session session = new Session();

        /** Called after the playing item changed. */
        public void onPlayingMusicItemChanged(MusicItem musicItem) {
        }
    }

    public static class Session {
        public final Settings settings = new Settings();
    }

    public static class Settings {
        public PlayMode playMode = PlayMode.PLAYLIST_LOOP;
    }

    final class LocalBinder extends Binder {
        PlayerService getService() {
            return PlayerService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private final Map<String, CustomAction> customActions = new HashMap<>();
    final List<PlayerClient> clients = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable sleepTimerEnd = this::endSleepTimer;
    private boolean ignoreAudioFocus;
    PlayerImpl player;
    MediaSessionCallback sessionCallback;

    @Override
    public void onCreate() {
        super.onCreate();
        player = new PlayerImpl(this);
        sessionCallback = onCreateMediaSessionCallback();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(sleepTimerEnd);
        player.release();
        if (audioEffect != null) {
            audioEffect.release();
        }
        super.onDestroy();
    }

    protected MediaSessionCallback onCreateMediaSessionCallback() {
        return new MediaSessionCallback();
    }

    public final MediaSessionCallback sessionCallback() {
        return sessionCallback;
    }

    public final void addCustomAction(String action, CustomAction customAction) {
        customActions.put(action, customAction);
    }

    /** Runs the custom action; false when none is added under that name. */
    public final boolean runCustomAction(String action, Bundle extras) {
        CustomAction customAction = customActions.get(action);
        if (customAction == null) {
            return false;
        }
        customAction.doAction(player, extras);
        return true;
    }

    public void setIgnoreAudioFocus(boolean ignoreAudioFocus) {
        this.ignoreAudioFocus = ignoreAudioFocus;
    }

    /** The equalizer: on or off, its band levels (millibels) and the preset chosen. */
    public boolean audioEffectEnabled;
    public short[] audioEffectParams;
    public int audioEffectPresetIndex;

    /** The equalizer on the player's sound, while it is on. */
    public Equalizer audioEffect;

    public void setAudioEffectEnabled(boolean enabled) {
        audioEffectEnabled = enabled;
        applyAudioEffect(player.audioSessionId());
    }

    public void setAudioEffectParams(short[] bandLevels) {
        audioEffectParams = bandLevels;
        applyAudioEffect(player.audioSessionId());
    }

    /** Puts the kept band levels on the given audio session, or takes the equalizer off. */
    void applyAudioEffect(int audioSessionId) {
        if (audioEffect != null) {
            audioEffect.release();
            audioEffect = null;
        }
        if (!audioEffectEnabled || audioEffectParams == null) {
            return;
        }
        audioEffect = new Equalizer(0, audioSessionId);
        for (short i = 0; i < audioEffectParams.length; i++) {
            audioEffect.setBandLevel(i, audioEffectParams[i]);
        }
        audioEffect.setEnabled(true);
    }

    public boolean isIgnoreAudioFocus() {
        return ignoreAudioFocus;
    }

    @SuppressWarnings("deprecation")
    boolean requestAudioFocus() {
        if (ignoreAudioFocus) {
            return true;
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        return audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    void setPlayMode(PlayMode playMode) {
        sessionCallback.session.settings.playMode = playMode;
        if (!runCustomAction(ACTION_PLAY_MODE, null)) {
            player.setPlayMode(playMode);
        }
    }

    void startSleepTimer(long time) {
        handler.removeCallbacks(sleepTimerEnd);
        PlayerState state = player.state;
        state.sleepTimerStarted = true;
        state.sleepTimerTime = time;
        state.sleepTimerStartTime = SystemClock.elapsedRealtime();
        handler.postDelayed(sleepTimerEnd, time);
        for (PlayerClient client : new ArrayList<>(clients)) {
            client.onTimerStart(time, state.sleepTimerStartTime);
        }
    }

    void cancelSleepTimer() {
        if (player.state.sleepTimerStarted) {
            handler.removeCallbacks(sleepTimerEnd);
            timerEnded();
        }
    }

    /** The sleep timer ran out: playback stops. */
    private void endSleepTimer() {
        player.stop();
        timerEnded();
    }

    private void timerEnded() {
        player.state.sleepTimerStarted = false;
        player.state.sleepTimerTime = 0;
        player.state.sleepTimerStartTime = 0;
        for (PlayerClient client : new ArrayList<>(clients)) {
            client.onTimerEnd();
        }
    }

    void notifyPlaylistChanged(Playlist playlist, int position) {
        for (PlayerClient client : new ArrayList<>(clients)) {
            client.onPlaylistChanged(playlist, position);
        }
    }

    void notifyPlayingMusicItemChanged(MusicItem musicItem, int position, int playProgress) {
        sessionCallback.playingMusicItem = musicItem;
        if (musicItem != null) {
            runCustomAction(ACTION_PLAYER_STATE, null);
        }
        sessionCallback.onPlayingMusicItemChanged(musicItem);
        for (PlayerClient client : new ArrayList<>(clients)) {
            client.onPlayingMusicItemChanged(musicItem, position, playProgress);
        }
    }

    void notifyPlaybackStateChanged(PlaybackState playbackState, boolean stalled) {
        for (PlayerClient client : new ArrayList<>(clients)) {
            client.onPlaybackStateChanged(playbackState, stalled);
        }
    }

    void notifyPrepared(int duration) {
        for (PlayerClient client : new ArrayList<>(clients)) {
            client.onPrepared(duration);
        }
    }

    void notifyBufferedProgressChanged(int bufferedProgress) {
        for (PlayerClient client : new ArrayList<>(clients)) {
            client.onBufferedProgressChanged(bufferedProgress);
        }
    }

    void notifyPlayModeChanged(PlayMode playMode) {
        for (PlayerClient client : new ArrayList<>(clients)) {
            client.onPlayModeChanged(playMode);
        }
    }

    void notifyRepeat(MusicItem musicItem, long repeatTime) {
        for (PlayerClient client : new ArrayList<>(clients)) {
            client.onRepeat(musicItem, repeatTime);
        }
    }

    void notifySeekComplete(int progress, long updateTime, boolean stalled) {
        for (PlayerClient client : new ArrayList<>(clients)) {
            client.onSeekComplete(progress, updateTime, stalled);
        }
    }
}
