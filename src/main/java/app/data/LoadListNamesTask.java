/*
 * Single source that reloads the repository's list names from ObjectBox. It queries
 * MusicListEntity rows, excludes the local-music and favorite lists by name, and reads only the
 * name column. The strings are copied into manager.listNames, and success is signalled with true.
 * It runs on whatever thread the Single is subscribed on.
 */
package app.data;

import com.pelvalix.mirroring.tvcast.store.MusicListEntity;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import io.objectbox.query.PropertyQuery;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.Arrays;

public final class LoadListNamesTask implements SingleOnSubscribe {

    public final MusicRepository manager;

    public LoadListNamesTask(MusicRepository manager) {
        this.manager = manager;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        QueryBuilder<MusicListEntity> builder = manager.listBox.query();
        builder.notEqual(MusicListEntityInfo.name, MusicRepository.LOCAL_MUSIC);
        builder.notEqual(MusicListEntityInfo.name, MusicRepository.FAVORITE);
        Query<MusicListEntity> query = builder.build();
        String[] names = new PropertyQuery(query, MusicListEntityInfo.name).findStrings();
        // The query is closed once the strings are read, releasing its native resources.
        query.close();

        // A null result leaves listNames untouched; a reload replaces the names.
        if(names != null) {
            manager.listNames.clear();
            manager.listNames.addAll(Arrays.asList(names));
        }
        emitter.onSuccess(true);
    }
}
