/*
 * Runnable that tells a repository callback its work is complete; a null listener makes run do
 * nothing.
 */
package app.data;

public final class CallbackRunnable implements Runnable {

    public final MusicRepository.Callback listener;

    public CallbackRunnable(MusicRepository.Callback listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if(listener != null) {
            listener.onComplete();
        }

    }

}
