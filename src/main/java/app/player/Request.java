package app.player;

/**
 * A request whose handle carries the callback to complete once its listener is notified.
 */
public class Request {

    public static class Handle {
        public Object callback;

        public interface Callback {
            void complete();
        }
    }
}
