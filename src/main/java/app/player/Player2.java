package app.player;

import p.a.async.Notifier;

/**
 * The listener of a {@link Notifier}: notifying it completes its owner's callback.
 */
public class Player2 implements Notifier.Listener {
    public final Request.Handle owner;

    public Player2(Request.Handle owner) {
        this.owner = owner;
    }
}
