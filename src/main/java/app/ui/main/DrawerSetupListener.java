/*
 * Builds the drawer's list and background the first time the drawer's state changes, then stops
 * listening. It fills fields on MainActivity (listView, drawerAdapter, backgroundImage) and reads
 * DrawerPreferences to choose the background. With no stored path, it applies defaults. With a
 * path whose file exists, it shows that image. With a stored path whose file is gone, it clears
 * that path and resets the related flags.
 */
package app.ui.main;

import android.view.View;

import androidx.annotation.NonNull;

import c.app.main.screen.videos.settings.DrawerPreferences;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.videos.App;
import com.pelvalix.mirroring.tvcast.videos.view.activity.MainActivity;
import com.pelvalix.slidingdrawerlayout.SlidingDrawerLayout;

import java.io.File;
import java.util.List;

public class DrawerSetupListener extends SlidingDrawerLayout.SimpleDrawerListener {
    public final App app;
    public final MainActivity mainActivity;

    public DrawerSetupListener(MainActivity mainActivity, App app) {
        super();
        this.mainActivity = mainActivity;
        this.app = app;
    }

    @Override
    public void onDrawerStateChanged(@NonNull SlidingDrawerLayout layout, @NonNull View drawer, int state) {
        // Runs only once: the listener unregisters itself before setting up the drawer
        List<SlidingDrawerLayout.DrawerListener> listeners = layout.drawerListeners;
        if (listeners != null) {
            // Removing this listener first means later state changes do not repeat the setup. The
            // null check covers a layout with no listener list.
            listeners.remove(this);
        }
        this.mainActivity.listView = drawer.findViewById(R.id.list_drawer);
        this.mainActivity.listView.setDivider(null);
        // The adapter is an inner instance of MainActivity and is stored in drawerAdapter within
        // the same expression, so the null-path branch below can already use it.
        this.mainActivity.listView.setAdapter(this.mainActivity.drawerAdapter = this.mainActivity.new DrawerListAdapter());
        this.mainActivity.listView.setOnItemClickListener(this.mainActivity);
        this.mainActivity.listView.setScrollEnabled(false);
        // Looked up on the activity, not on the drawer view.
        this.mainActivity.backgroundImage = this.mainActivity.findViewById(R.id.image_drawer);
        DrawerPreferences drawerPreferences = DrawerPreferences.get(this.app);
        String backgroundPath = drawerPreferences.sharedPreferences.getString("drawerBackgroundPath", null);
        // A null path means no background is stored. Defaults are written, onBackgroundChanged
        // runs, and the list foreground follows the stored flag, which reads as false if it is
        // missing.
        if (backgroundPath == null) {
            drawerPreferences.initDefaults();
            this.mainActivity.onBackgroundChanged();
            this.mainActivity.drawerAdapter.setLightForeground(drawerPreferences.sharedPreferences.getBoolean("isLightDrawerListForeground", false));
        } else if (new File(backgroundPath).exists()) {
            this.mainActivity.setBackgroundImage(backgroundPath);
        } else {
            // The three edits are applied one by one. This branch changes only preferences; it
            // neither sets an image nor calls onBackgroundChanged.
            drawerPreferences.sharedPreferences.edit().putString("drawerBackgroundPath", null).apply();
            drawerPreferences.sharedPreferences.edit().putBoolean("isLightDrawerStatus", true).apply();
            drawerPreferences.sharedPreferences.edit().putBoolean("isLightDrawerListForeground", false).apply();
        }
    }
}
