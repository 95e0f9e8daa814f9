/*
 * Single source that records a music item in history. It converts the item to a Music entity and
 * looks for the history row whose music id matches. If none exists, it creates one linked to that
 * music. The row is stamped with the current time and stored, and the emitter receives the saved
 * entity. All of this runs while holding the repository's monitor, after ensureInitialized.
 */
package app.player.listener;

import app.data.HistoryEntityInfo;
import app.data.MusicRepository;

import c.i.a.AppHelper;

import com.pelvalix.mirroring.tvcast.service.AppPlayerService;
import com.pelvalix.mirroring.tvcast.store.HistoryEntity;
import com.pelvalix.mirroring.tvcast.store.Music;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import snow.player.audio.MusicItem;

public final class HistoryUpdateTask implements SingleOnSubscribe {

    public HistoryUpdateTask(AppPlayerService service,    MusicItem item) {
        this.service = service;
        this.item = item;
    }

    public final AppPlayerService service;
    public final MusicItem         item;

    /**
     * 数据库添加一条历史记录
     */
    @Override
    public final void subscribe(SingleEmitter emitter) {
        MusicRepository repository = service.musicRepository;
        Music music = AppHelper.toMusicEntity(item);
        synchronized (repository) {
            repository.ensureInitialized();
            QueryBuilder<HistoryEntity> builder = repository.historyBox.query();
            builder.equal(HistoryEntityInfo.MUSIC_ID_PROPERTY, music.id);
            Query query = builder.build();
            query.ensureNoFilter();
            if (query.comparator != null) {
                throw new UnsupportedOperationException("Does not work with a sorting comparator. Only find() supports sorting with a comparator.");
            }
            // The lookup runs in a read transaction and takes only the first matching row; any
            // other rows with the same music id are left untouched.
            HistoryEntity entity = (HistoryEntity) query.callInReadTx(query::findFirst);
            if (entity == null) {
                entity = new HistoryEntity();
                entity.music.setTarget(music);
            }
            // A row found by the lookup keeps its id, so put updates it instead of adding another.
            entity.timestamp = System.currentTimeMillis();
            repository.historyBox.put(entity);
            emitter.onSuccess(entity);
        }
    }
}
