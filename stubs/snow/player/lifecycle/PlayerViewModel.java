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
    public boolean cleared;
    /** Set by the set-up; onCleared disconnects the client either way. */
    public boolean autoDisconnect;
    public PlayerClient playerClient;
    /** Texts shown for a missing title, artist and album. */
    public String defaultTitle, defaultArtist, defaultAlbum;
    public MutableLiveData<String> title, artist, album, iconUri;
    /** Duration and play progress, in seconds. */
    public MutableLiveData<Integer> duration, playProgress;
    public MutableLiveData<Integer> bufferedProgress;
    public MutableLiveData<Boolean> sleepTimerStarted;
    /** Sleep timer length and its elapsed time, in seconds. */
    public MutableLiveData<Integer> sleepTimerTime, sleepTimerProgress;
    public MutableLiveData<Integer> playPosition;
    public MutableLiveData<PlayMode> playMode;
    public MutableLiveData<PlaybackState> playbackState;
    public MutableLiveData<Boolean> stalled, connected;
    /** An error is shown (getMessage holds it). */
    public MutableLiveData<Boolean> messageVisible;
    public MutableLiveData<String> errorMessage;
    public MutableLiveData<MusicItem> playingMusicItem;
    /** Playing and not stalled. */
    public MutableLiveData<Boolean> playingNoStalled;
    public Player.OnPlayingMusicItemChangeListener playingMusicItemChangeListener;
    public Player.OnPreparedListener preparedListener;
    public Player.OnPlaylistChangeListener playlistChangeListener;
    public PlayerClient.OnPlaybackStateChangeListener playbackStateChangeListener;
    public Player.OnBufferedProgressChangeListener bufferedProgressChangeListener;
    public SleepTimer.OnStateChangeListener sleepTimerStateChangeListener;
    public Player.OnSeekCompleteListener seekCompleteListener;
    public Player.OnStalledChangeListener stalledChangeListener;
    public Player.OnPlayModeChangeListener playModeChangeListener;
    public PlayerClient.OnConnectStateChangeListener connectStateChangeListener;
    public Player.OnRepeatListener repeatListener;
    public ProgressClock progressTimer, sleepTimerProgressClock;

    public LiveData<String> getTitle() {
        return title;
    }

    public LiveData<String> getArtist() {
        return artist;
    }

    public LiveData<Integer> getDuration() {
        return duration;
    }

    public MutableLiveData<Integer> getPlayProgress() {
        return playProgress;
    }

    public LiveData<PlaybackState> getPlaybackState() {
        return playbackState;
    }

    public LiveData<String> getMessage() {
        return errorMessage;
    }

    public LiveData<MusicItem> getPlayingMusicItem() {
        return playingMusicItem;
    }

    public PlayerClient getPlayerClient() {
        return playerClient;
    }

    public void playPause() {
        if (initialized) {
            playerClient.playPause();
        }
    }

    public void skipToNext() {
        if (initialized) {
            playerClient.skipToNext();
        }
    }

    public void skipToPrevious() {
        if (initialized) {
            playerClient.skipToPrevious();
        }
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
        PlayerState state = playerClient.playerState;
        if (playerClient.isPlaying() && !state.stalled) {
            progressTimer.start(state.playProgress, state.playProgressUpdateTime, playerClient.getPlayingMusicItemDuration());
        } else {
            progressTimer.cancel();
            playProgress.setValue(state.playProgress / 1000);
        }
    }

    @Override
    protected void onCleared() {
        cleared = true;
        if (!initialized) {
            return;
        }
        progressTimer.cancel();
        sleepTimerProgressClock.cancel();
        playerClient.playingMusicItemChangeListeners.remove(playingMusicItemChangeListener);
        playerClient.playlistChangeListeners.remove(playlistChangeListener);
        playerClient.playbackStateChangeListeners.remove(playbackStateChangeListener);
        playerClient.bufferedProgressChangeListeners.remove(bufferedProgressChangeListener);
        playerClient.sleepTimerStateChangeListeners.remove(sleepTimerStateChangeListener);
        playerClient.seekCompleteListeners.remove(seekCompleteListener);
        playerClient.stalledChangeListeners.remove(stalledChangeListener);
        playerClient.playModeChangeListeners.remove(playModeChangeListener);
        playerClient.connectStateChangeListeners.remove(connectStateChangeListener);
        playerClient.repeatListeners.remove(repeatListener);
        // This stub disconnects the client even when autoDisconnect is false, unlike snow.player's
        // PlayerViewModel, whose onCleared disconnects only when autoDisconnect is set.
        playerClient.disconnect();
    }

    private abstract static class Part {
        final PlayerViewModel viewModel;

        Part(PlayerViewModel viewModel) {
            this.viewModel = viewModel;
        }
    }

    public static final class PlayingMusicItemListener extends Part implements Player.OnPlayingMusicItemChangeListener {
        public PlayingMusicItemListener(PlayerViewModel viewModel) {
            super(viewModel);
        }

        @Override
        public void onPlayingMusicItemChanged(MusicItem musicItem, int position, int playProgress) {
            PlayerViewModel vm = viewModel;
            vm.playingMusicItem.setValue(musicItem);
            vm.title.setValue(musicItem == null || musicItem.title.isEmpty() ? vm.defaultTitle : musicItem.title);
            vm.artist.setValue(musicItem == null || musicItem.artist.isEmpty() ? vm.defaultArtist : musicItem.artist);
            vm.album.setValue(musicItem == null || musicItem.album.isEmpty() ? vm.defaultAlbum : musicItem.album);
            vm.iconUri.setValue(musicItem == null ? "" : musicItem.iconUri);
            vm.duration.setValue(vm.playerClient.getPlayingMusicItemDuration() / 1000);
            vm.playPosition.setValue(position);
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

    public static final class PlaylistListener extends Part implements Player.OnPlaylistChangeListener {
        public PlaylistListener(PlayerViewModel viewModel) {
            super(viewModel);
        }

        @Override
        public void onPlaylistChanged(Playlist playlist, int position) {
            viewModel.playPosition.setValue(position);
        }
    }

    public static final class PlaybackStateListener extends Part implements PlayerClient.OnPlaybackStateChangeListener {
        public PlaybackStateListener(PlayerViewModel viewModel) {
            super(viewModel);
        }

        @Override
        public void onPlaybackStateChanged(PlaybackState playbackState, boolean stalled) {
            PlayerViewModel vm = viewModel;
            vm.playbackState.setValue(playbackState);
            vm.playingNoStalled.setValue(playbackState == PlaybackState.PLAYING && !stalled);
            boolean error = playbackState == PlaybackState.ERROR;
            vm.errorMessage.setValue(error ? vm.playerClient.playerState.errorMessage : "");
            vm.messageVisible.setValue(error);
            vm.updateProgress();
        }
    }

    public static final class BufferedProgressListener extends Part implements Player.OnBufferedProgressChangeListener {
        public BufferedProgressListener(PlayerViewModel viewModel) {
            super(viewModel);
        }

        @Override
        public void onBufferedProgressChanged(int bufferedProgress) {
            viewModel.bufferedProgress.setValue(bufferedProgress);
        }
    }

    public static final class SleepTimerListener extends Part implements SleepTimer.OnStateChangeListener {
        public SleepTimerListener(PlayerViewModel viewModel) {
            super(viewModel);
        }

        @Override
        public void onTimerStart(long time, long startTime) {
            viewModel.sleepTimerStarted.setValue(true);
            viewModel.sleepTimerTime.setValue((int) (time / 1000));
            viewModel.sleepTimerProgressClock.start(0, startTime, (int) time);
        }

        @Override
        public void onTimerEnd() {
            viewModel.sleepTimerProgressClock.cancel();
            viewModel.sleepTimerStarted.setValue(false);
            viewModel.sleepTimerTime.setValue(0);
            viewModel.sleepTimerProgress.setValue(0);
        }
    }

    public static final class SeekCompleteListener extends Part implements Player.OnSeekCompleteListener {
        public SeekCompleteListener(PlayerViewModel viewModel) {
            super(viewModel);
        }

        @Override
        public void onSeekComplete(int progress, long updateTime, boolean stalled) {
            viewModel.updateProgress();
        }
    }

    public static final class StalledListener extends Part implements Player.OnStalledChangeListener {
        public StalledListener(PlayerViewModel viewModel) {
            super(viewModel);
        }

        @Override
        public void onStalledChanged(boolean stalled, int playProgress, long updateTime) {
            viewModel.stalled.setValue(stalled);
            viewModel.playingNoStalled.setValue(viewModel.playerClient.isPlaying() && !stalled);
            viewModel.updateProgress();
        }
    }

    public static final class PlayModeListener extends Part implements Player.OnPlayModeChangeListener {
        public PlayModeListener(PlayerViewModel viewModel) {
            super(viewModel);
        }

        @Override
        public void onPlayModeChanged(PlayMode playMode) {
            viewModel.playMode.setValue(playMode);
        }
    }

    public static final class ConnectionListener extends Part implements PlayerClient.OnConnectStateChangeListener {
        public ConnectionListener(PlayerViewModel viewModel) {
            super(viewModel);
        }

        @Override
        public void onConnectStateChanged(boolean connected) {
            PlayerViewModel vm = viewModel;
            vm.connected.setValue(connected);
            if (connected) {
                // The client now reads the service's state: bring every LiveData up to it.
                PlayerState state = vm.playerClient.playerState;
                vm.playingMusicItemChangeListener.onPlayingMusicItemChanged(state.musicItem, state.playPosition, state.playProgress);
                vm.playMode.setValue(state.playMode);
                vm.bufferedProgress.setValue(state.bufferedProgress);
                vm.stalled.setValue(state.stalled);
                vm.playbackStateChangeListener.onPlaybackStateChanged(state.playbackState, state.stalled);
                if (state.sleepTimerStarted) {
                    vm.sleepTimerStateChangeListener.onTimerStart(state.sleepTimerTime, state.sleepTimerStartTime);
                }
            }
        }
    }

    public static final class RepeatListener extends Part implements Player.OnRepeatListener {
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
            viewModel.sleepTimerProgress.setValue(progress);
        }
    }
}
