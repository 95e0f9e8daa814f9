// Stand-in for com.safedk.android.internal.DexBridge (SafeDK): the hook the app calls before its
// onCreate; there is no SDK monitor to start here, so it only logs.
package com.safedk.android.internal;

import android.app.Application;

import com.safedk.android.utils.Logger;

public class DexBridge {
    public static void appClassOnCreateBefore(Application application) {
        Logger.d("DexBridge: " + application.getClass().getName() + " onCreate");
    }
}
