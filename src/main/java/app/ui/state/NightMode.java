/*
 * Lists four night-mode choices with stored ints 0 to 3, and converts from a stored int and to
 * AppCompatDelegate's mode constants.
 */
package app.ui.state;

import androidx.appcompat.app.AppCompatDelegate;

public enum NightMode {
    NIGHT_FOLLOW_SYSTEM(0),
    NIGHT_NO(1),
    NIGHT_YES(2),
    NIGHT_AUTO_BATTERY(3);

    public final int value;
    NightMode(int value) {
        this.value = value;
    }

    public static NightMode fromValue(int value) {
        switch (value) {
            case 0: return NIGHT_FOLLOW_SYSTEM;
            case 1: return NIGHT_NO;
            case 2: return NIGHT_YES;
            case 3: return NIGHT_AUTO_BATTERY;
            // Any value outside 0 to 3, such as -1, falls back to following the system.
            default:return NIGHT_FOLLOW_SYSTEM;
        }
    }

    /**
     * Gives AppCompatDelegate's night mode. Not the inverse of value: NIGHT_FOLLOW_SYSTEM yields
     * MODE_NIGHT_FOLLOW_SYSTEM (-1), not 0.
     */
    public static int toValue(NightMode mode) {
        // A null mode throws NullPointerException at this switch.
        switch (mode) {
            case NIGHT_NO: return AppCompatDelegate.MODE_NIGHT_NO;
            case NIGHT_YES: return AppCompatDelegate.MODE_NIGHT_YES;
            case NIGHT_AUTO_BATTERY: return AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY;
            default:return AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        }
    }

}
