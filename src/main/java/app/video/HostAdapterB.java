/*
 * Wraps one PlayerHost in a final field for the implemented interface.
 */
package app.video;

public final class HostAdapterB implements q.a.a.a.a.d_2 {
    public final PlayerHost host;

    public HostAdapterB(PlayerHost host) {
        this.host = host;
    }
}
