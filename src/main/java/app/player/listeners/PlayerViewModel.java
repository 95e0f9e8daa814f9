/*
 * Holds the player screen's UI state as LiveData with defaults and links it to one player view
 * model. attach stores the player and the autoPlay flag, registers the favorite state, and uses
 * observeForever on two sources: the playing track, which goes to the favorite state, and the
 * message-visible flag, which goes to ErrorMessageObserver. onCleared undoes those registrations.
 */
package app.player.listeners;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.pelvalix.mirroring.tvcast.R;

import java.util.Objects;

import app.ui.state.FavoriteState;

import snow.player.audio.MusicItem;

public class PlayerViewModel extends ViewModel {
    public boolean initialized;
    public snow.player.lifecycle.PlayerViewModel player;
    public final Observer<Boolean> visibilityObserver;
    public final FavoriteState favoriteManager;
    public final Observer<MusicItem> musicObserver;
    public final MutableLiveData<Integer> favoriteIcon = new MutableLiveData<>(R.drawable.ic_favorite_false);
    public final MutableLiveData<Integer> errorMessageVisibility = new MutableLiveData<>(View.GONE);
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>("");
    public final MutableLiveData<Boolean> keepScreenOn = new MutableLiveData<>(false);
    public final MutableLiveData<Integer> keepScreenIcon = new MutableLiveData<>(R.drawable.ic_keep_screen_on_false);
    // When set, the next keep-screen-on change shows no toast.
    public boolean suppressToast;
    public boolean autoPlay;

    public PlayerViewModel() {
        FavoriteState favoriteManager = new FavoriteState(new FavoriteIconListener(this));
        this.favoriteManager = favoriteManager;
        Objects.requireNonNull(favoriteManager);
        // Each new playing track goes to the favorite state, which reports back through
        // FavoriteIconListener into favoriteIcon.
        this.musicObserver = favoriteManager::setMusic;
        this.visibilityObserver = new ErrorMessageObserver(this);
    }

    public void attach(@NonNull snow.player.lifecycle.PlayerViewModel player, boolean autoPlay) {
        Objects.requireNonNull(player);
        // Later calls are ignored, so the first player and autoPlay value stay in effect; the null
        // check on player still runs first.
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        this.autoPlay = autoPlay;
        this.player = player;
        this.favoriteManager.register();
        // observeForever has no lifecycle owner, so these observers stay registered until
        // onCleared removes them.
        this.player.getPlayingMusicItem().observeForever(this.musicObserver);
        this.player.messageVisible.observeForever(this.visibilityObserver);
    }

    @Override
    public void onCleared() {
        this.favoriteManager.unregister();
        // Observers are removed only if attach ran, because player is still null otherwise;
        // unregister on the favorite state runs either way.
        if (this.initialized) {
            this.player.getPlayingMusicItem().removeObserver(this.musicObserver);
            this.player.messageVisible.removeObserver(this.visibilityObserver);
        }
    }
}
