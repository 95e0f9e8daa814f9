// Stand-in for com.safedk.android.utils.Logger (SafeDK): writes the SDK monitor's messages to the
// log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
