package app.history;

import h.d.r;
import h.d.t;

import app.data.MusicRepository;

public final class ClearHistoryTask implements t {

    public static final ClearHistoryTask instance = new ClearHistoryTask();

    public ClearHistoryTask() {
        super();
    }

    // Removes every history entry from the store
    @Override
    public final void a(r emitter) {
        MusicRepository repository = MusicRepository.getInstance();
        // Uses the same repository lock as the load and delete tasks, so a clear never overlaps
        // them.
        synchronized (repository) {
            repository.checkInit();
            repository.historyBox.query().build().p();
        }
    }

}
