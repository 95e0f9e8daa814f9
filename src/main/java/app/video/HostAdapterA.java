package app.video;

public final class HostAdapterA implements q.a.a.a.a.b {
    /**
     * Set once from the constructor argument and never reassigned.
     */
    public final ListenerHost host;

    public HostAdapterA(ListenerHost simpleExoPlayerView) {
        this.host = simpleExoPlayerView;
    }
}
