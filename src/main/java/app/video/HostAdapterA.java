/*
 * Holds a single PlayerHost, fixed at construction, behind the implemented interface.
 */
package app.video;

public final class HostAdapterA implements q.a.a.a.a.b {
    public final PlayerHost host;

    public HostAdapterA(PlayerHost host) {
        this.host = host;
    }
}
