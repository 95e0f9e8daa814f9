package app.util;

import android.content.Context;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatDelegate;

import app.ui.state.NightMode;

import com.tencent.mmkv.MMKV;

/**
 * App-wide start-up: the status-bar height the screens pad their action bars by, and the night
 * mode the user chose in the settings (kept in MMKV under "mode").
 */
public final class AppSetup {

    private AppSetup() {
    }

    /**
     * The status-bar height in px, or 0 when the platform does not name one.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }

    /**
     * The MMKV id of the settings store.
     */
    public static String getSettingsId(Context context) {
        return context.getPackageName() + ".settings";
    }

    public static void setup(Context context) {
        int mode = MMKV.mmkvWithID(getSettingsId(context)).decodeInt("mode", 0);
        AppCompatDelegate.setDefaultNightMode(NightMode.toValue(NightMode.fromValue(mode)));
    }
}
