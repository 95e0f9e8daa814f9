package app.util;

import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Being called when a task is rejected by a {@link ParallelThreadExecutor}
 * due to exceeding the maximum pool size.
 * <p>
 * The task is delegated to a serial executor {@link ParallelThreadExecutor#SERIAL_EXECUTOR}.
 */
public final class RejectedTaskHandler implements RejectedExecutionHandler {

    /**
     * Holds no state, so one shared instance serves every executor.
     */
    public static final RejectedTaskHandler INSTANCE = new RejectedTaskHandler();

    /**
     *{@inheritDoc}
     **/
    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        final String TAG = "ParallelThreadExecutor";
        Log.w(TAG, "Exceeded " + TAG + " pool size");
        // The serial executor's queue is unbounded, so the rejected task is queued rather than
        // dropped or thrown.
        ParallelThreadExecutor.SERIAL_EXECUTOR.get().execute(r);
    }
}
