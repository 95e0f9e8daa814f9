package app.image.request.cache.runnable;

/**
 * Runs the task, then marks it done and wakes a thread waiting on the lock.
 */
public class NotifyingRunnable implements Runnable {

    /**
     * Set once in the constructor; the task and lock are not changed afterwards.
     */
    public final Runnable task;
    public final Object lock;
    public final boolean[] done;

    public NotifyingRunnable(Runnable task, Object lock, boolean[] done) {
        this.task = task;
        this.lock = lock;
        this.done = done;
    }

    @Override
    public void run() {
        task.run();
        // The flag is set under the lock, so a waiter checking done[0] cannot miss this notify.
        synchronized (lock) {
            done[0] = true;
            lock.notify();
        }
    }

}
