package c.app.main.screen.videos.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The drawer's look: its background image path, whether its list uses light texts and whether the
 * status bar turns light while it is open.
 */
public final class DrawerPreferences {

    private static DrawerPreferences instance;

    public final SharedPreferences sharedPreferences;

    private DrawerPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences("DrawerPreferences", Context.MODE_PRIVATE);
    }

    public static synchronized DrawerPreferences get(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DrawerPreferences(app);
            instance.context = app;
        }
        return instance;
    }

    private Context context;

    /**
     * Whether the status bar turns light while the drawer is open.
     */
    public boolean isLightDrawerStatus() {
        return sharedPreferences.getBoolean("isLightDrawerStatus", true);
    }

    public void initDefaults() {
        sharedPreferences.edit()
                .putBoolean("isLightDrawerStatus", true)
                .putBoolean("isLightDrawerListForeground", false)
                .apply();
    }
}
