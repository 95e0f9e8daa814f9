package app.player;

import p.a.async.Notifier;

/**
 * The listener of a {@link Notifier}: notifying it completes its owner's callback.
 */
public class NotifierListener implements Notifier.Listener {
    public final Request.Handle owner;

    public NotifierListener(Request.Handle owner) {
        this.owner = owner;
    }
}
