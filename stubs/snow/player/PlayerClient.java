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

    /** Playback state listener. */
    public interface w {
        void a(PlaybackState playbackState, boolean stalled);
    }

    /** Connection listener. */
    public interface v {
        void a(boolean connected);
    }

    private final Context context;
    private final Class<? extends PlayerService> serviceClass;
    /** When set, connecting also starts the service, so playback outlives the bound screens. */
    public boolean v;
    /** The player's state: the service's own once connected. */
    public PlayerState o = new PlayerState();
    /** The service, while connected. */
    public PlayerService playerManager;
    /** The same service, as the equalizer reads it. */
    public PlayerService serviceToken;
    private boolean connecting;

    public final List<Player.a> A = new ArrayList<>();
    public final List<Player.d_2> B = new ArrayList<>();
    public final List<Player.h_2> C = new ArrayList<>();
    public final List<Player.b> E = new ArrayList<>();
    public final List<w> F = new ArrayList<>();
    public final List<SleepTimer.OnStateChangeListener> H = new ArrayList<>();
    public final List<Player.g_2> I = new ArrayList<>();
    public final List<v> J = new ArrayList<>();
    public final List<Player.f_2> y = new ArrayList<>();
    public final List<Player.i_2> z_2 = new ArrayList<>();
    private final List<Player.OnPreparedListener> preparedListeners = new ArrayList<>();

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            connecting = false;
            if (!(service instanceof PlayerService.LocalBinder)) {
                return;
            }
            playerManager = ((PlayerService.LocalBinder) service).getService();
            serviceToken = playerManager;
            playerManager.clients.add(PlayerClient.this);
            o = playerManager.player.state;
            for (v listener : new ArrayList<>(J)) {
                listener.a(true);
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

    public static PlayerClient i(Context context, Class<? extends PlayerService> serviceClass) {
        return new PlayerClient(context, serviceClass);
    }

    /** Connects to the service; nothing happens while connected or connecting. */
    public void d() {
        if (isConnected() || connecting) {
            return;
        }
        Intent intent = new Intent(context, serviceClass);
        if (v) {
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
        serviceToken = null;
        o = copyOf(o);
        for (v listener : new ArrayList<>(J)) {
            listener.a(false);
        }
    }

    private static PlayerState copyOf(PlayerState state) {
        PlayerState copy = new PlayerState();
        copy.a_4 = state.a_4;
        copy.b = state.b;
        copy.c_4 = state.c_4;
        copy.d = state.d;
        copy.e = state.e;
        copy.f = state.f;
        return copy;
    }

    public boolean isConnected() {
        return playerManager != null;
    }

    /** True while not connected: the state is not the player's, so no listener is caught up. */
    public boolean j() {
        return !isConnected();
    }

    /** Duration of the playing item in ms. */
    public int f() {
        return isConnected() ? playerManager.player.getDuration() : (o.b == null ? 0 : o.b.g);
    }

    /** Playing. */
    public boolean h() {
        return o.f == PlaybackState.PLAYING;
    }

    public void c(Player.OnPreparedListener listener) {
        if (!preparedListeners.contains(listener)) {
            preparedListeners.add(listener);
        }
    }

    /** Tells the playlist listeners the current position. */
    public void o() {
        if (isConnected()) {
            onPlaylistChanged(playerManager.player.playlist, o.c_4);
        }
    }

    /** Tells listener the running sleep timer. */
    public void y(SleepTimer.OnStateChangeListener listener) {
        if (o.n) {
            listener.onTimerStart(o.o, o.p_3);
        }
    }

    /** Tells listener the play mode. */
    public void v(Player.f_2 listener) {
        listener.onPlayModeChanged(o.d);
    }

    public void getPlaylist(OnPlaylistLoadedListener listener) {
        if (isConnected()) {
            listener.a(playerManager.player.playlist);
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
        for (Player.b listener : new ArrayList<>(E)) {
            listener.onPlaylistChanged(playlist, position);
        }
    }

    void onPlayingMusicItemChanged(MusicItem musicItem, int position, int playProgress) {
        for (Player.d_2 listener : new ArrayList<>(B)) {
            listener.onPlayingMusicItemChanged(musicItem, position, playProgress);
        }
    }

    void onPlaybackStateChanged(PlaybackState playbackState, boolean stalled) {
        for (w listener : new ArrayList<>(F)) {
            listener.a(playbackState, stalled);
        }
    }

    void onPrepared(int duration) {
        for (Player.OnPreparedListener listener : new ArrayList<>(preparedListeners)) {
            listener.onPrepared(duration);
        }
    }

    void onBufferedProgressChanged(int bufferedProgress) {
        for (Player.a listener : new ArrayList<>(A)) {
            listener.onBufferedProgressChanged(bufferedProgress);
        }
    }

    void onPlayModeChanged(PlayMode playMode) {
        for (Player.f_2 listener : new ArrayList<>(y)) {
            listener.onPlayModeChanged(playMode);
        }
    }

    void onRepeat(MusicItem musicItem, long repeatTime) {
        for (Player.g_2 listener : new ArrayList<>(I)) {
            listener.onRepeat(musicItem, repeatTime);
        }
    }

    void onSeekComplete(int progress, long updateTime, boolean stalled) {
        for (Player.h_2 listener : new ArrayList<>(C)) {
            listener.onSeekComplete(progress, updateTime, stalled);
        }
    }

    void onTimerStart(long time, long startTime) {
        for (SleepTimer.OnStateChangeListener listener : new ArrayList<>(H)) {
            listener.onTimerStart(time, startTime);
        }
    }

    void onTimerEnd() {
        for (SleepTimer.OnStateChangeListener listener : new ArrayList<>(H)) {
            listener.onTimerEnd();
        }
    }
}
