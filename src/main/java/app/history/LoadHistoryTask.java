/*
 * Reads every stored history entry, newest timestamp first, under the repository lock shared with
 * the delete and clear tasks, and emits the list.
 */
package app.history;

import com.pelvalix.mirroring.tvcast.store.HistoryEntity;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import io.objectbox.query.QueryBuilder;

import java.util.List;

import app.data.HistoryEntityInfo;
import app.data.MusicRepository;

public final class LoadHistoryTask implements SingleOnSubscribe {

    /**
     * One shared instance serves every subscription, since the task keeps no state.
     */
    public static final LoadHistoryTask instance = new LoadHistoryTask();

    public LoadHistoryTask() {
        super();
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        MusicRepository repository = MusicRepository.getInstance();
        List<HistoryEntity> history;
        synchronized (repository) {
            repository.ensureInitialized();
            QueryBuilder<HistoryEntity> builder = repository.historyBox.query();
            builder.orderDesc(HistoryEntityInfo.TIMESTAMP_PROPERTY);
            history = builder.build().find();
        }

        // The query runs even if the subscriber has gone; its result is delivered only while
        // someone is still subscribed.
        if (!emitter.isDisposed()) {
            emitter.onSuccess(history);
        }
    }

}
