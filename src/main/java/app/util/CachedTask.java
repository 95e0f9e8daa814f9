package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * This task caches the result of {@link #compute(Params...)}: the thread-safe
 * {@link #get(Params...)} computes it on its first invocation and returns the cached
 * result afterwards.
 * <p>
 * {@link #get(Params...)} blocks while another thread is computing the result.
 *
 * @param <Params>   the type of parameters sent to {@link #get(Params...)}.
 * @param <Result>   the type of the result of {@link #compute(Params...)} (which will, then,
 *                   be returned by {@link #get(Params...)}).
 */
public abstract class CachedTask<Params, Result> {
    /**
     * volatile makes a result written under the lock fully visible to threads reading it without
     * the lock.
     */
    @Nullable
    public volatile Result cachedResult;

    /**
     *
     * @return the result of {@link #compute(Params...)}, which is calculated
     * and cached in this method's first invocation.
     * @param params parameters passed to {@link #compute(Params...)} while no result is cached.
     */
    @SafeVarargs
    @NonNull public final Result get(Params... params) {
        // Once cached, callers skip the lock entirely, and later params are ignored.
        if (cachedResult == null)
            synchronized (this) {
                // Checked again under the lock so only one thread computes.
                if (cachedResult == null)
                    cachedResult = compute(params);
            }
        return cachedResult;
    }

    /**
     * Computes the result cached by {@link #get(Params...)}.
     *
     * @param params parameters sent from this task's {@link #get(Params...)}.
     * @return the result to be cached.
     */
    @NonNull
    public abstract Result compute(Params... params);
}
