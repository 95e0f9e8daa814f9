/*
 * Removes one history record from the store, matching it by the id of the entity captured at
 * construction. It holds the repository lock shared with the load and clear tasks, and emits true
 * once the query has run, whether or not a row matched.
 */
package app.history;

import com.pelvalix.mirroring.tvcast.store.HistoryEntity;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import io.objectbox.query.QueryBuilder;

import app.data.HistoryEntityInfo;
import app.data.MusicRepository;

public final class DeleteHistoryTask implements SingleOnSubscribe {

    public final HistoryEntity entity;

    public DeleteHistoryTask(HistoryEntity entity) {
        super();
        this.entity = entity;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        MusicRepository repository = MusicRepository.getInstance();
        synchronized (repository) {
            repository.ensureInitialized();
            QueryBuilder<HistoryEntity> builder = repository.historyBox.query();
            // Matches on the id only, so a copy of the entity with the same id deletes the same
            // row.
            builder.equal(HistoryEntityInfo.ID_PROPERTY, entity.id);
            builder.build().remove();
        }
        emitter.onSuccess(true);
    }

}
