// Stand-in for the snow.player library (not served): the sleep timer's listener.
package snow.player;

public interface SleepTimer {

    interface OnStateChangeListener {
        /** time: how long the timer runs, in ms; startTime: when it started (elapsedRealtime). */
        void onTimerStart(long time, long startTime);

        void onTimerEnd();
    }
}
