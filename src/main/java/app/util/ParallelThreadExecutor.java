package app.util;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A {@link ThreadPoolExecutor} keeping one core thread and up to 20 threads. Tasks it
 * rejects are delegated to {@link #SERIAL_EXECUTOR}.
 */
public final class ParallelThreadExecutor extends ThreadPoolExecutor {

    /**
     * Both pools share this factory, so thread numbers keep rising across them.
     */
    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger();

        @NonNull
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "ParallelThread #" + threadCounter.incrementAndGet());
        }
    };
    /**
     * If all threads in the {@link #SERIAL_EXECUTOR} are busy, subsequent tasks will be added to a
     * queue and executed when possible. The queue is never full.
     */
    public static final CachedTask<Void, Executor> SERIAL_EXECUTOR = new CachedTask<Void, Executor>() {
        @NonNull
        @Override
        public Executor compute(Void... params) {
            // With no core threads and an unbounded queue, the pool never grows past one thread.
            // Tasks therefore run one at a time, and the thread exits after 3 idle seconds.
            return new ThreadPoolExecutor(0,
                    5,
                    3,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(),
                    THREAD_FACTORY);
        }
    };
    public static final RejectedExecutionHandler REJECTION_HANDLER = RejectedTaskHandler.INSTANCE;
    public static final CachedTask<Void, ParallelThreadExecutor> instanceHolder =
            new CachedTask<Void, ParallelThreadExecutor>() {
                @NonNull
                @Override
                public ParallelThreadExecutor compute(Void... params) {
                    return new ParallelThreadExecutor();
                }
            };

    public ParallelThreadExecutor() {
        // A SynchronousQueue holds no tasks, so each task needs an idle thread or a new one.
        // Beyond 20 busy threads, tasks go to the rejection handler. One core thread stays alive,
        // and extra threads exit after 3 idle seconds.
        super(1,
                20,
                3,
                TimeUnit.SECONDS,
                new SynchronousQueue<>(),
                THREAD_FACTORY,
                REJECTION_HANDLER);
    }

    /**
     * Created on first call and shared afterwards.
     */
    public static ParallelThreadExecutor getInstance() {
        return instanceHolder.get();
    }
}
