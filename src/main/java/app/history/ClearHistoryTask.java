/*
 * Deletes all stored history entries when subscribed, then signals success with true. It holds the
 * repository lock so that initialization and removal do not interleave with the load and delete
 * tasks.
 */
package app.history;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import app.data.MusicRepository;

public final class ClearHistoryTask implements SingleOnSubscribe {

    /**
     * One shared instance serves every subscription, since the task keeps no state.
     */
    public static final ClearHistoryTask instance = new ClearHistoryTask();

    public ClearHistoryTask() {
        super();
    }

    // Removes every history entry from the store
    @Override
    public final void subscribe(SingleEmitter emitter) {
        MusicRepository repository = MusicRepository.getInstance();
        synchronized (repository) {
            repository.ensureInitialized();
            repository.historyBox.query().build().remove();
        }
        emitter.onSuccess(true);
    }

}
