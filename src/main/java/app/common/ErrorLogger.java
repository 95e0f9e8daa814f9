package app.common;

import android.util.Log;

/**
 * Logs the exceptions that screens catch and carry on from.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void logNullPointerException(String tag, NullPointerException e) {
        Log.e(tag, "NullPointerException", e);
    }

    public static void logException(String tag, Exception e) {
        Log.e(tag, "Exception", e);
    }
}
