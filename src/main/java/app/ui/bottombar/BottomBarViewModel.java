/*
 * Holds the bottom bar's title as LiveData. updateTitle rebuilds it from the player's current
 * title and error state. TitleObserver and StateObserver call updateTitle when those inputs
 * change, and onCleared detaches them.
 */
package app.ui.bottombar;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import snow.player.PlayerClient;
import snow.player.PlayerState;

public class BottomBarViewModel extends ViewModel
{
    public snow.player.lifecycle.PlayerViewModel playerHolder;
    /**
     * onCleared removes the two observers only when this is true, so it has to be set wherever
     * they are attached.
     */
    public boolean observing;
    public MutableLiveData<CharSequence> title;
    public Observer<String> titleObserver;
    public Observer<Boolean> stateObserver;

    // Shows the error message in red instead of the title while the player reports an error
    public final void updateTitle()
    {
        PlayerClient player = playerHolder.getPlayerClient();
        CharSequence text = playerHolder.getTitle().getValue();
        PlayerState state = player.playerState;
        // Any non-zero errorCode replaces the title with the error message.
        if (state.errorCode != 0)
        {
            String message = state.errorMessage;
            Spannable string = new SpannableString(message);
            text = string;
            // The span runs from 0 to the message length, so the whole message is coloured.
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#F44336")), 0, message.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // LiveData.setValue must be called on the main thread.
        title.setValue(text);
    }

    @Override
    public void onCleared()
    {
        super.onCleared();
        if (observing)
        {
            playerHolder.getTitle().removeObserver(titleObserver);
            playerHolder.messageVisible.removeObserver(stateObserver);
        }
    }
}
