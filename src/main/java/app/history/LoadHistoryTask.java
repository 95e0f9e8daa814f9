package app.history;

import com.pelvalix.mirroring.tvcast.store.HistoryEntity;

import h.d.r;
import h.d.t;

import io.objectbox.query.QueryBuilder;

import java.util.List;

import app.data.HistoryEntityInfo;
import app.data.MusicRepository;

public final class LoadHistoryTask implements t {

    public static final LoadHistoryTask instance = new LoadHistoryTask();

    public LoadHistoryTask() {
        super();
    }

    @Override
    public final void a(r emitter) {
        MusicRepository repository = MusicRepository.getInstance();
        List<HistoryEntity> history;
        // Only the query runs under the repository lock.
        synchronized (repository) {
            repository.checkInit();
            QueryBuilder<HistoryEntity> builder = repository.historyBox.query();
            builder.A(HistoryEntityInfo.time);
            history = builder.build().m();
        }

        // The result is emitted after the synchronized block, so subscriber code never runs while
        // the repository is locked.
        h.d.a0.e.f.a.a_2 singleEmitter = (h.d.a0.e.f.a.a_2) emitter;
        if (!singleEmitter.f()) {
            singleEmitter.a(history);
        }
    }

}
