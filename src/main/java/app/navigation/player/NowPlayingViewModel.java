/*
 * Holds now-playing UI state: a favorite icon resource and a title that turns into a red error
 * message when the player reports an error. Its three observers are built for the player view
 * model's playing item, title and message visibility. The playing item feeds the favorite state,
 * whose result sets the icon, and the other two recompute the title. playerController must be
 * assigned before updateTitle runs, and isObserving tells onCleared whether those observers need
 * removing.
 */
package app.navigation.player;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import app.ui.state.FavoriteState;

import com.pelvalix.mirroring.tvcast.R;

import snow.player.PlayerClient;
import snow.player.PlayerState;
import snow.player.audio.MusicItem;

public class NowPlayingViewModel extends ViewModel {

    public final MutableLiveData<Integer> iconResource;

    public final MutableLiveData<CharSequence> titleText;

    public final FavoriteState favoriteManager;

    public final Observer<String> titleObserver = new NowPlayingTitleObserver(this);
    public final Observer<MusicItem> playingObserver;
    public final Observer<Boolean> visibilityObserver = new MessageVisibleObserver(this);

    public NowPlayingViewModel(){
        iconResource = new MutableLiveData<>(R.drawable.ic_favorite_false);
        titleText = new MutableLiveData<>("");

        favoriteManager = new FavoriteState(new FavoriteStateListener(this));

        playingObserver = favoriteManager::setMusic;
    }

    public snow.player.lifecycle.PlayerViewModel playerController;

    public final void updateTitle(){
        PlayerClient client = playerController.getPlayerClient();
        CharSequence title = this.playerController.getTitle().getValue();
        PlayerState state = client.playerState;
        // A non-zero error code replaces the title with the error message in red
        if(state.errorCode != 0){
            String message = state.errorMessage;
            SpannableString errorTitle = new SpannableString(message);

            title = errorTitle ;

            // The span runs from index 0 to the message length, so the whole message is red.
            errorTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#F44336")) ,0 ,message.length() ,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        this.titleText.setValue(title);
    }

    public boolean isObserving;

    public int reviewRequestCount = 0;
    public int showAdsCount;

    @Override
    public void onCleared() {
        // The favorite state is unregistered in every case. The observers are removed only when
        // isObserving is set, because otherwise they were never added.
        favoriteManager.unregister();
        if(isObserving){
            playerController.getPlayingMusicItem().removeObserver(playingObserver);
            playerController.getTitle().removeObserver(titleObserver);
            playerController.messageVisible.removeObserver(visibilityObserver);
        }
    }
}
