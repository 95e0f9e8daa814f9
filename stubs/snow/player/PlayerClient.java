// Stand-in for the snow.player library (not served): a client bound to a PlayerService. It sends
// the commands to the service's player and hands each change on to the listeners added to its
// lists. Member names are the ones the callers use.
package snow.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import snow.player.audio.MusicItem;
import snow.player.playlist.OnPlaylistLoadedListener;
import snow.player.playlist.Playlist;

public class PlayerClient {

    public interface OnPlaybackStateChangeListener {
        void onPlaybackStateChanged(PlaybackState playbackState, boolean stalled);
    }

    public interface OnConnectStateChangeListener {
        void onConnectStateChanged(boolean connected);
    }

    private final Context context;
    private final Class<? extends PlayerService> serviceClass;
    /** When set, connecting also starts the service, so playback outlives the bound screens. */
    public boolean startServiceOnConnect;
    /** The player's state: the service's own once connected. */
    public PlayerState playerState = new PlayerState();
    /** The service, while connected. */
    public PlayerService playerManager;
    private boolean connecting;

    public final List<Player.OnBufferedProgressChangeListener> bufferedProgressChangeListeners = new ArrayList<>();
    public final List<Player.OnPlayingMusicItemChangeListener> playingMusicItemChangeListeners = new ArrayList<>();
    public final List<Player.OnSeekCompleteListener> seekCompleteListeners = new ArrayList<>();
    public final List<Player.OnPlaylistChangeListener> playlistChangeListeners = new ArrayList<>();
    public final List<OnPlaybackStateChangeListener> playbackStateChangeListeners = new ArrayList<>();
    public final List<SleepTimer.OnStateChangeListener> sleepTimerStateChangeListeners = new ArrayList<>();
    public final List<Player.OnRepeatListener> repeatListeners = new ArrayList<>();
    public final List<OnConnectStateChangeListener> connectStateChangeListeners = new ArrayList<>();
    public final List<Player.OnPlayModeChangeListener> playModeChangeListeners = new ArrayList<>();
    public final List<Player.OnStalledChangeListener> stalledChangeListeners = new ArrayList<>();
    private final List<Player.OnPreparedListener> preparedListeners = new ArrayList<>();

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            connecting = false;
            if (!(service instanceof PlayerService.LocalBinder)) {
                return;
            }
            playerManager = ((PlayerService.LocalBinder) service).getService();
            playerManager.clients.add(PlayerClient.this);
            playerState = playerManager.player.state;
            for (OnConnectStateChangeListener listener : new ArrayList<>(connectStateChangeListeners)) {
                listener.onConnectStateChanged(true);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            dropService();
        }
    };

    private PlayerClient(Context context, Class<? extends PlayerService> serviceClass) {
        this.context = context.getApplicationContext();
        this.serviceClass = serviceClass;
    }

    public static PlayerClient newInstance(Context context, Class<? extends PlayerService> serviceClass) {
        return new PlayerClient(context, serviceClass);
    }

    /** Connects to the service; nothing happens while connected or connecting. */
    public void connect() {
        if (isConnected() || connecting) {
            return;
        }
        Intent intent = new Intent(context, serviceClass);
        if (startServiceOnConnect) {
            context.startService(intent);
        }
        connecting = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void disconnect() {
        if (isConnected() || connecting) {
            context.unbindService(connection);
            connecting = false;
            dropService();
        }
    }

    private void dropService() {
        if (playerManager == null) {
            return;
        }
        playerManager.clients.remove(this);
        playerManager = null;
        playerState = copyOf(playerState);
        for (OnConnectStateChangeListener listener : new ArrayList<>(connectStateChangeListeners)) {
            listener.onConnectStateChanged(false);
        }
    }

    private static PlayerState copyOf(PlayerState state) {
        PlayerState copy = new PlayerState();
        copy.playProgress = state.playProgress;
        copy.musicItem = state.musicItem;
        copy.playPosition = state.playPosition;
        copy.playMode = state.playMode;
        copy.playProgressUpdateTime = state.playProgressUpdateTime;
        copy.playbackState = state.playbackState;
        return copy;
    }

    public boolean isConnected() {
        return playerManager != null;
    }

    /** True while not connected: the state is not the player's, so no listener is caught up. */
    public boolean notConnected() {
        return !isConnected();
    }

    /** Duration of the playing item in ms. */
    public int getPlayingMusicItemDuration() {
        return isConnected() ? playerManager.player.getDuration() : (playerState.musicItem == null ? 0 : playerState.musicItem.duration);
    }

    public boolean isPlaying() {
        return playerState.playbackState == PlaybackState.PLAYING;
    }

    public void addOnPrepareListener(Player.OnPreparedListener listener) {
        if (!preparedListeners.contains(listener)) {
            preparedListeners.add(listener);
        }
    }

    /** Tells the playlist listeners the current position. */
    public void notifyPlaylistChanged() {
        if (isConnected()) {
            onPlaylistChanged(playerManager.player.playlist, playerState.playPosition);
        }
    }

    /** Tells listener the running sleep timer. */
    public void notifySleepTimerStarted(SleepTimer.OnStateChangeListener listener) {
        if (playerState.sleepTimerStarted) {
            listener.onTimerStart(playerState.sleepTimerTime, playerState.sleepTimerStartTime);
        }
    }

    /** Tells listener the play mode. */
    public void notifyPlayModeChanged(Player.OnPlayModeChangeListener listener) {
        listener.onPlayModeChanged(playerState.playMode);
    }

    public void getPlaylist(OnPlaylistLoadedListener listener) {
        if (isConnected()) {
            listener.onFinished(playerManager.player.playlist);
        }
    }

    public void setPlaylist(Playlist playlist, int position, boolean play) {
        if (isConnected()) {
            playerManager.player.setPlaylist(playlist, position, play);
        }
    }

    public void setNextPlay(MusicItem item) {
        if (isConnected()) {
            playerManager.player.setNextPlay(item);
        }
    }

    public void playPause() {
        if (isConnected()) {
            playerManager.player.playPause();
        }
    }

    public void playPause(int position) {
        if (isConnected()) {
            playerManager.player.playPause(position);
        }
    }

    public void skipToNext() {
        if (isConnected()) {
            playerManager.player.skipToNext();
        }
    }

    public void skipToPrevious() {
        if (isConnected()) {
            playerManager.player.skipToPrevious();
        }
    }

    public void fastForward() {
        if (isConnected()) {
            playerManager.player.fastForward();
        }
    }

    public void seekTo(int progress) {
        if (isConnected()) {
            playerManager.player.seekTo(progress);
        }
    }

    public void setPlayMode(PlayMode playMode) {
        if (isConnected()) {
            playerManager.setPlayMode(playMode);
        }
    }

    /** Stops playback after time ms. */
    public void startSleepTimer(long time) {
        if (isConnected()) {
            playerManager.startSleepTimer(time);
        }
    }

    public void cancelSleepTimer() {
        if (isConnected()) {
            playerManager.cancelSleepTimer();
        }
    }

    void onPlaylistChanged(Playlist playlist, int position) {
        for (Player.OnPlaylistChangeListener listener : new ArrayList<>(playlistChangeListeners)) {
            listener.onPlaylistChanged(playlist, position);
        }
    }

    void onPlayingMusicItemChanged(MusicItem musicItem, int position, int playProgress) {
        for (Player.OnPlayingMusicItemChangeListener listener : new ArrayList<>(playingMusicItemChangeListeners)) {
            listener.onPlayingMusicItemChanged(musicItem, position, playProgress);
        }
    }

    void onPlaybackStateChanged(PlaybackState playbackState, boolean stalled) {
        for (OnPlaybackStateChangeListener listener : new ArrayList<>(playbackStateChangeListeners)) {
            listener.onPlaybackStateChanged(playbackState, stalled);
        }
    }

    void onPrepared(int duration) {
        for (Player.OnPreparedListener listener : new ArrayList<>(preparedListeners)) {
            listener.onPrepared(duration);
        }
    }

    void onBufferedProgressChanged(int bufferedProgress) {
        for (Player.OnBufferedProgressChangeListener listener : new ArrayList<>(bufferedProgressChangeListeners)) {
            listener.onBufferedProgressChanged(bufferedProgress);
        }
    }

    void onPlayModeChanged(PlayMode playMode) {
        for (Player.OnPlayModeChangeListener listener : new ArrayList<>(playModeChangeListeners)) {
            listener.onPlayModeChanged(playMode);
        }
    }

    void onRepeat(MusicItem musicItem, long repeatTime) {
        for (Player.OnRepeatListener listener : new ArrayList<>(repeatListeners)) {
            listener.onRepeat(musicItem, repeatTime);
        }
    }

    void onSeekComplete(int progress, long updateTime, boolean stalled) {
        for (Player.OnSeekCompleteListener listener : new ArrayList<>(seekCompleteListeners)) {
            listener.onSeekComplete(progress, updateTime, stalled);
        }
    }

    void onTimerStart(long time, long startTime) {
        for (SleepTimer.OnStateChangeListener listener : new ArrayList<>(sleepTimerStateChangeListeners)) {
            listener.onTimerStart(time, startTime);
        }
    }

    void onTimerEnd() {
        for (SleepTimer.OnStateChangeListener listener : new ArrayList<>(sleepTimerStateChangeListeners)) {
            listener.onTimerEnd();
        }
    }
}
