package app.data;

public final class ErrorPoster {

    public ErrorPoster(MusicRepository manager, MusicRepository.Callback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    public final MusicRepository.Callback listener;
    public final MusicRepository          manager;

    public final void reportError(Object result, Throwable error) {
        // Result and error are not used; the listener always gets onComplete, posted to the main
        // handler.
        manager.mainHandler.post(new CallbackRunnable(listener));
    }
}
