/*
 * Shares one Handler bound to the main looper, so posted work runs on the main thread.
 */
package app.video;

import android.os.Handler;
import android.os.Looper;

public final class MainHandlerHolder {

	public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
}
