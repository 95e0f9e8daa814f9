/*
 * Base for handlers whose subclasses process each non-null output value; notifyListener signals
 * the attached listener, if any, by completing its owner's callback.
 */
package p.a.async;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.player.NotifierListener;
import app.player.Request;

public abstract class Notifier<T> {

    public interface Listener {
    }

    public abstract void process(@NonNull T output);

    @Nullable
    public Listener listener;

    /**
     * Notifies the attached listener, if any.
     */
    public synchronized void notifyListener() {
        // The field is read once under the lock, so the null check and the call both use the same
        // listener.
        Listener current = listener;
        if (current != null) {
            ((Request.Handle.Callback) ((NotifierListener) current).owner.callback).complete();
        }
    }
}
