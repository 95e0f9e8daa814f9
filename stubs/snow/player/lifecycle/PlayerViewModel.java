// Stand-in for the snow.player library (not served): the player's view model. Its LiveData follow
// a PlayerClient once c.i.a.AppHelper.initPlayerViewModel has set it up; the listener classes
// below are the ones that set-up registers. Field names are the ones the callers use.
package snow.player.lifecycle;


import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import snow.player.PlayMode;
import snow.player.PlaybackState;
import snow.player.Player;
import snow.player.PlayerClient;
import snow.player.PlayerState;
import snow.player.SleepTimer;
import snow.player.audio.MusicItem;
import snow.player.playlist.Playlist;
import snow.player.util.ProgressClock;

public class PlayerViewModel extends ViewModel {
    public boolean initialized;
    /** Cleared. */
    public boolean L;
    public boolean M;
    public PlayerClient playerClient;
    /** Texts shown for a missing title, artist and album. */
    public String F, G, H;
    /** Title, artist, album, icon uri. */
    public MutableLiveData<String> b, c, d, e;
    /** Duration and play progress, in seconds. */
    public MutableLiveData<Integer> duration, playProgress;
    /** Buffered progress. */
    public MutableLiveData<Integer> h;
    /** Sleep timer started. */
    public MutableLiveData<Boolean> i;
    /** Sleep timer length and its elapsed time, in seconds. */
    public MutableLiveData<Integer> j, k;
    /** Play position. */
    public MutableLiveData<Integer> l;
    public MutableLiveData<PlayMode> playMode;
    public MutableLiveData<PlaybackState> n;
    /** Stalled, connected. */
    public MutableLiveData<Boolean> o, p_3;
    /** An error is shown (getMessage holds it). */
    public MutableLiveData<Boolean> messageVisible;
    /** Error message. */
    public MutableLiveData<String> r;
    public MutableLiveData<MusicItem> s;
    /** Playing and not stalled. */
    public MutableLiveData<Boolean> t;
    public Player.d_2 u_2;
    public Player.OnPreparedListener v;
    public Player.b w;
    public PlayerClient.w x;
    public Player.a y;
    public SleepTimer.OnStateChangeListener z;
    public Player.h_2 A;
    public Player.i_2 B;
    public Player.f_2 C;
    public PlayerClient.v D;
    public Player.g_2 E;
    public ProgressClock progressTimer, J;

    public LiveData<String> getTitle() {
        return b;
    }

    public LiveData<String> getArtist() {
        return c;
    }

    public LiveData<Integer> getDuration() {
        return duration;
    }

    public MutableLiveData<Integer> getPlayProgress() {
        return playProgress;
    }

    public LiveData<PlaybackState> getPlaybackState() {
        return n;
    }

    public LiveData<String> getMessage() {
        return r;
    }

    public LiveData<MusicItem> getCurrentItemData() {
        return s;
    }

    public LiveData<MusicItem> getPlayingMusicItem() {
        return s;
    }

    public PlayerClient getPlayerClient() {
        return playerClient;
    }

    /** Play or pause. */
    public void k() {
        if (initialized) {
            playerClient.playPause();
        }
    }

    public void skipNext() {
        if (initialized) {
            playerClient.skipToNext();
        }
    }

    public void skipPrevious() {
        if (initialized) {
            playerClient.skipToPrevious();
        }
    }

    /** Skip to the next song. */
    public void l() {
        skipNext();
    }

    /** Skip to the previous song. */
    public void m() {
        skipPrevious();
    }

    public void fastForward() {
        if (initialized) {
            playerClient.fastForward();
        }
    }

    /** Stops the progress clock, so a dragged seek bar is not moved under the finger. */
    public void cancelProgressUpdate() {
        if (initialized) {
            progressTimer.cancel();
        }
    }

    /** Restarts the progress clock from the state, or sets the progress when not playing. */
    void updateProgress() {
        PlayerState state = playerClient.o;
        if (playerClient.h() && !state.k) {
            progressTimer.start(state.a_4, state.e, playerClient.f());
        } else {
            progressTimer.cancel();
            playProgress.setValue(state.a_4 / 1000);
        }
    }

    @Override
    protected void onCleared() {
        L = true;
        if (!initialized) {
            return;
        }
        progressTimer.cancel();
        J.cancel();
        playerClient.B.remove(u_2);
        playerClient.E.remove(w);
        playerClient.F.remove(x);
        playerClient.A.remove(y);
        playerClient.H.remove(z);
        playerClient.C.remove(A);
        playerClient.z_2.remove(B);
        playerClient.y.remove(C);
        playerClient.J.remove(D);
        playerClient.I.remove(E);
        playerClient.disconnect();
    }

    private abstract static class Part {
        final PlayerViewModel viewModel;

        Part(PlayerViewModel viewModel) {
            this.viewModel = viewModel;
        }
    }

    public static final class PlayingMusicItemListener extends Part implements Player.d_2 {
        public PlayingMusicItemListener(PlayerViewModel viewModel) {
            super(viewModel);
        }

        @Override
        public void onPlayingMusicItemChanged(MusicItem musicItem, int position, int playProgress) {
            PlayerViewModel vm = viewModel;
            vm.s.setValue(musicItem);
            vm.b.setValue(musicItem == null || musicItem.b.isEmpty() ? vm.F : musicItem.b);
            vm.c.setValue(musicItem == null || musicItem.c_4.isEmpty() ? vm.G : musicItem.c_4);
            vm.d.setValue(musicItem == null || musicItem.d.isEmpty() ? vm.H : musicItem.d);
            vm.e.setValue(musicItem == null ? "" : musicItem.f);
            vm.duration.setValue(vm.playerClient.f() / 1000);
            vm.l.setValue(position);
            vm.updateProgress();
        }
    }

    public static final class PreparedListener extends Part implements Player.OnPreparedListener {
        public PreparedListener(PlayerViewModel viewModel) {
            super(viewModel);
        }

        @Override
        public void onPrepared(int duration) {
            viewModel.duration.setValue(duration / 1000);
        }
    }

    public static final class PlaylistListener extends Part implements Player.b {
        public PlaylistListener(PlayerViewModel viewModel) {
            super(viewModel);
        }

        @Override
        public void onPlaylistChanged(Playlist playlist, int position) {
            viewModel.l.setValue(position);
        }
    }

    public static final class PlaybackStateListener extends Part implements PlayerClient.w {
        public PlaybackStateListener(PlayerViewModel viewModel) {
            super(viewModel);
        }

        @Override
        public void a(PlaybackState playbackState, boolean stalled) {
            PlayerViewModel vm = viewModel;
            vm.n.setValue(playbackState);
            vm.t.setValue(playbackState == PlaybackState.PLAYING && !stalled);
            boolean error = playbackState == PlaybackState.ERROR;
            vm.r.setValue(error ? vm.playerClient.o.m : "");
            vm.messageVisible.setValue(error);
            vm.updateProgress();
        }
    }

    public static final class BufferedProgressListener extends Part implements Player.a {
        public BufferedProgressListener(PlayerViewModel viewModel) {
            super(viewModel);
        }

        @Override
        public void onBufferedProgressChanged(int bufferedProgress) {
            viewModel.h.setValue(bufferedProgress);
        }
    }

    public static final class SleepTimerListener extends Part implements SleepTimer.OnStateChangeListener {
        public SleepTimerListener(PlayerViewModel viewModel) {
            super(viewModel);
        }

        @Override
        public void onTimerStart(long time, long startTime) {
            viewModel.i.setValue(true);
            viewModel.j.setValue((int) (time / 1000));
            viewModel.J.start(0, startTime, (int) time);
        }

        @Override
        public void onTimerEnd() {
            viewModel.J.cancel();
            viewModel.i.setValue(false);
            viewModel.j.setValue(0);
            viewModel.k.setValue(0);
        }
    }

    public static final class SeekCompleteListener extends Part implements Player.h_2 {
        public SeekCompleteListener(PlayerViewModel viewModel) {
            super(viewModel);
        }

        @Override
        public void onSeekComplete(int progress, long updateTime, boolean stalled) {
            viewModel.updateProgress();
        }
    }

    public static final class StalledListener extends Part implements Player.i_2 {
        public StalledListener(PlayerViewModel viewModel) {
            super(viewModel);
        }

        @Override
        public void onStalledChanged(boolean stalled, int playProgress, long updateTime) {
            viewModel.o.setValue(stalled);
            viewModel.t.setValue(viewModel.playerClient.h() && !stalled);
            viewModel.updateProgress();
        }
    }

    public static final class PlayModeListener extends Part implements Player.f_2 {
        public PlayModeListener(PlayerViewModel viewModel) {
            super(viewModel);
        }

        @Override
        public void onPlayModeChanged(PlayMode playMode) {
            viewModel.playMode.setValue(playMode);
        }
    }

    public static final class ConnectionListener extends Part implements PlayerClient.v {
        public ConnectionListener(PlayerViewModel viewModel) {
            super(viewModel);
        }

        @Override
        public void a(boolean connected) {
            PlayerViewModel vm = viewModel;
            vm.p_3.setValue(connected);
            if (connected) {
                // The client now reads the service's state: bring every LiveData up to it.
                PlayerState state = vm.playerClient.o;
                vm.u_2.onPlayingMusicItemChanged(state.b, state.c_4, state.a_4);
                vm.playMode.setValue(state.d);
                vm.h.setValue(state.j);
                vm.o.setValue(state.k);
                vm.x.a(state.f, state.k);
                if (state.n) {
                    vm.z.onTimerStart(state.o, state.p_3);
                }
            }
        }
    }

    public static final class RepeatListener extends Part implements Player.g_2 {
        public RepeatListener(PlayerViewModel viewModel) {
            super(viewModel);
        }

        @Override
        public void onRepeat(MusicItem musicItem, long repeatTime) {
            viewModel.updateProgress();
        }
    }

    public static final class ProgressCallback extends Part implements ProgressClock.Callback {
        public ProgressCallback(PlayerViewModel viewModel) {
            super(viewModel);
        }

        @Override
        public void onUpdateProgress(int progress) {
            viewModel.playProgress.setValue(progress);
        }
    }

    public static final class SleepTimerProgressCallback extends Part implements ProgressClock.Callback {
        public SleepTimerProgressCallback(PlayerViewModel viewModel) {
            super(viewModel);
        }

        @Override
        public void onUpdateProgress(int progress) {
            viewModel.k.setValue(progress);
        }
    }
}
