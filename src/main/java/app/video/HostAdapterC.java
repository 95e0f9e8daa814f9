package app.video;

public final class HostAdapterC implements q.a.a.a.a.e_2 {
    /**
     * Set once from the constructor argument and never reassigned.
     */
    public final ListenerHost host;

    public HostAdapterC(ListenerHost simpleExoPlayerView) {
        this.host = simpleExoPlayerView;
    }
}
