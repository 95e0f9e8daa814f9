/*
 * Offers static calls that style a window's status bar, each changing only the flags or attributes
 * it names. setStatusBarTransparent lets content draw under a transparent bar,
 * setStatusBarTranslucent toggles the older translucent flag, and the three light-bar calls each
 * target one way of asking for dark icons; the ROM-specific ones return quietly when their hidden
 * fields or methods are absent. Which one to call is left to the caller.
 */
package core.framework.ui.window.statusbar;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Status-bar styling: transparent or translucent bar, and dark icons on a light bar through the
 * platform (API 23+), MIUI's extra window flag or the Flyme window attribute.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    public static void setStatusBarTransparent(Window window) {
        // The translucent flag is cleared so it does not overlay the bar, and the layout flags let
        // content extend beneath it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // A bar color is drawn only while the window draws system bar backgrounds, so this flag
        // precedes setStatusBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setStatusBarTranslucent(Window window, boolean translucent) {
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setLightStatusBar(Window window, boolean light) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = window.getDecorView();
        // Only the light bit is changed on the current value, so other flags such as fullscreen
        // survive.
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * MIUI 6+: the dark-status-bar extra flag, set through the ROM's hidden Window.setExtraFlags.
     */
    public static void setMiuiLightStatusBar(Window window, boolean light) {
        try {
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkMode = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(params);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags(value, mask) touches only the masked bits: value darkMode sets dark
            // icons, 0 clears them.
            setExtraFlags.invoke(window, light ? darkMode : 0, darkMode);
        } catch (ReflectiveOperationException e) {
            // Not MIUI.
        }
    }

    /**
     * Flyme: the dark-status-bar-icon bit of the window attributes' meizuFlags.
     */
    public static void setBuildDisplayLightStatusBar(Window window, boolean light) {
        try {
            WindowManager.LayoutParams attributes = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(attributes);
            meizuFlags.setInt(attributes, light ? value | bit : value & ~bit);
            window.setAttributes(attributes);
        } catch (ReflectiveOperationException e) {
            // Not Flyme.
        }
    }
}
