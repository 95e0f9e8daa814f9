/*
 * Holds eight public, mutable references, one for each component interface, with no behaviour.
 */
package q.a.media;

public abstract class PlayerComponents {

    public Renderer renderer;
    public Source source;
    public Sink sink;
    public Clock clock;
    public Selector selector;
    public Callback callback;
    public Controller controller;
    public TrackInfo trackInfo;
}
