/*
 * Applies the keep-screen-on flag to the controls layout. Unless the view model asked to suppress
 * it, it also shows a toast saying whether keeping the screen on was turned on or cancelled.
 */
package app.player.listeners;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.activity.player.PlayerActivity;

public final class KeepScreenObserver implements Observer {
    public final PlayerActivity activity;

    public KeepScreenObserver(PlayerActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onChanged(Object o) {
        PlayerActivity activity = this.activity;
        Boolean value = (Boolean) o;
        activity.binding.controlsLayout.setKeepScreenOn(value);
        PlayerViewModel viewModel = activity.viewModel;
        // The flag is read and reset in the same step, so one suppression covers exactly one
        // change and later changes toast again.
        boolean suppress = viewModel.suppressToast;
        viewModel.suppressToast = false;

        if (!suppress) {
            Toast.makeText(activity,
                    value ? R.string.toast_keep_screen_on : R.string.toast_cancel_keep_screen_on,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
