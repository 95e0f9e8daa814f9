/*
 * Exposes the PlayerHost passed to its constructor through a final public field.
 */
package app.video;

public final class HostAdapterD implements q.a.a.a.a.c_2 {
    public final PlayerHost host;

    public HostAdapterD(PlayerHost host) {
        this.host = host;
    }
}
