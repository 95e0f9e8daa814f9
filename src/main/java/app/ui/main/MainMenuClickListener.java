/*
 * Handles a popup menu for the drawer. It stores the status colour choice, flips the list text
 * colour, or opens a picker for any image type. Picking an image goes through
 * startActivityForResultLogged, which logs a fixed marker before starting the request.
 */
package app.ui.main;

import android.content.Intent;
import android.view.MenuItem;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.PopupMenu;

import c.app.main.screen.videos.settings.DrawerPreferences;
import com.safedk.android.utils.Logger;
import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.videos.view.activity.MainActivity;

public class MainMenuClickListener implements PopupMenu.OnMenuItemClickListener {

    public final MainActivity activity;

    public MainMenuClickListener( MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // The menu consumes this id by keeping the offered choice and calling onBackgroundChanged.
            case R.id.changeStatusTextColor: {
                // activity.lightStatus is written to the preference before onBackgroundChanged
                // runs.
                DrawerPreferences.get(activity).sharedPreferences.edit().putBoolean("isLightDrawerStatus", activity.lightStatus).apply();
                activity.onBackgroundChanged();
                return true;
            }
            case R.id.changeTextColor:
                // Passes the inverse of darkTexts, so darkTexts true turns on a light foreground.
                activity.drawerAdapter.setLightForeground(!activity.darkTexts);
                return true;
            case R.id.setBackground: {
                Intent selPicIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                startActivityForResultLogged(this.activity,
                        selPicIntent,
                        7
                );
                return true;
            }
            default:
                // Returning false for other ids tells the popup menu the click was not consumed
                // here.
                return false;
        }
    }

    public static void startActivityForResultLogged(ComponentActivity componentActivity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        // The marker is logged even when the intent is null; in that case nothing is started.
        if (intent == null) {
            return;
        }
        componentActivity.startActivityForResult(intent, requestCode);
    }
}
