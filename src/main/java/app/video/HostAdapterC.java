/*
 * Stores the given PlayerHost, unchanged, as this interface implementation's only state.
 */
package app.video;

public final class HostAdapterC implements q.a.a.a.a.e_2 {
    public final PlayerHost host;

    public HostAdapterC(PlayerHost host) {
        this.host = host;
    }
}
