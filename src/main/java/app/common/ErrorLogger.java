/*
 * Static helpers that log an exception with its stack trace: a NullPointerException at error
 * level, any other exception at warning level.
 */
package app.common;

import android.util.Log;

public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void logNullPointerException(String tag, NullPointerException e) {
        Log.e(tag, e.toString(), e);
    }

    public static void logException(String tag, Exception e) {
        Log.w(tag, e.toString(), e);
    }
}
