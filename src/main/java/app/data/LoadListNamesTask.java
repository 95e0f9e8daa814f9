package app.data;

import com.pelvalix.mirroring.tvcast.store.MusicListEntity;

import h.d.r;
import h.d.t;

import io.objectbox.query.PropertyQuery;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.Arrays;

public final class LoadListNamesTask implements t {

    public final MusicRepository manager;

    public LoadListNamesTask(MusicRepository manager) {
        this.manager = manager;
    }

    @Override
    public final void a(r emitter) {
        QueryBuilder<MusicListEntity> builder = manager.listBox.h();
        builder.x(MusicListEntityInfo.nameProperty, "__local_music");
        builder.x(MusicListEntityInfo.nameProperty, "__favorite");
        Query<MusicListEntity> query = builder.c();
        // Only the name property is read, so no full entities are loaded.
        String[] names = new PropertyQuery(query, MusicListEntityInfo.nameProperty).a();

        // A null result leaves listNames untouched; names are appended without clearing, so
        // existing entries stay.
        if(names != null) {
            manager.listNames.addAll(Arrays.asList(names));
        }
    }
}
