// Stand-in for the snow.player library (not served): a clock that counts a progress up from a
// start value while something plays, reporting it every second on the main thread.
package snow.player.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class ProgressClock {

    public interface Callback {
        void onUpdateProgress(int progress);
    }

    /** When set the callback gets whole seconds, else ms. */
    public boolean wholeSeconds;
    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private int progress;
    private long updateTime;
    private int duration;

    public ProgressClock(Callback callback) {
        this.callback = callback;
    }

    public ProgressClock(boolean wholeSeconds, Callback callback) {
        this.wholeSeconds = wholeSeconds;
        this.callback = callback;
    }

    /**
     * Counts from progress (ms, taken at updateTime, an elapsedRealtime) up to duration (ms; 0 or
     * less: no end).
     */
    public void start(int progress, long updateTime, int duration) {
        cancel();
        this.progress = progress;
        this.updateTime = updateTime;
        this.duration = duration;
        tick();
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }

    private void tick() {
        long current = progress + (SystemClock.elapsedRealtime() - updateTime);
        if (duration > 0 && current >= duration) {
            current = duration;
        } else {
            handler.postDelayed(tick, 1000 - current % 1000);
        }
        callback.onUpdateProgress((int) (wholeSeconds ? current / 1000 : current));
    }
}
