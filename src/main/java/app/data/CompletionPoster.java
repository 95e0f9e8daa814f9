/*
 * Posts a completion signal for a repository callback onto the repository's main handler, so
 * onComplete runs on that handler's thread.
 */
package app.data;

public final class CompletionPoster {

    public CompletionPoster(MusicRepository manager, MusicRepository.Callback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    public final MusicRepository.Callback listener;
    public final MusicRepository          manager;

    public final void post(Object result, Throwable error) {
        manager.mainHandler.post(new CallbackRunnable(listener));
    }
}
