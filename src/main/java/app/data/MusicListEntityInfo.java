package app.data;

import com.pelvalix.mirroring.tvcast.store.Music;
import com.pelvalix.mirroring.tvcast.store.MusicListEntity;
import com.pelvalix.mirroring.tvcast.store.MusicListEntityCursor;
import com.pelvalix.mirroring.tvcast.store.converter.SortOrderConverter;

/**
 * MusicListEntity 엔티티의 속성 및 관계 정보.
 */
public final class MusicListEntityInfo implements h.b.e_2<MusicListEntity> {

    public static final h.b.h_2<MusicListEntity> __ALL_PROPERTIES[];

    public static final h.b.l.b<MusicListEntity, Music> musics;

    /**
     * Declared before the property fields because static fields initialize in textual order. If it
     * were placed later, each property would receive null here.
     */
    public static final MusicListEntityInfo __INSTANCE = new MusicListEntityInfo();

    public static final h.b.h_2<MusicListEntity> id = new h.b.h_2<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final h.b.h_2<MusicListEntity> name = new h.b.h_2<>(__INSTANCE, 1, 2, String.class, "name");

    public static final h.b.h_2<MusicListEntity> sort_order = new h.b.h_2<>(__INSTANCE, 3, 6, int.class, "sortOrder", false,"sortOrder", SortOrderConverter.class,MusicPlaylist.SortOrder.class);

    public static final h.b.h_2<MusicListEntity> size = new h.b.h_2<>(__INSTANCE, 2, 5, int.class, "size");

    public static final h.b.h_2<MusicListEntity> order_bytes = new h.b.h_2<>(__INSTANCE, 4, 4, byte[].class, "orderBytes");

    public static final MusicListEntityIdGetter __ID_GETTER = new MusicListEntityIdGetter();

    public static final class MusicListEntityIdGetter implements h.b.i.b {
        @Override
        public long a(Object object) {
            // The cast throws ClassCastException for anything that is not a MusicListEntity.
            return ((MusicListEntity) object).id;
        }
    }

    public static final h.b.i.a<MusicListEntity> __CURSOR_FACTORY = new MusicListEntityCursor.Factory();

    @Override
    public String i() {
        return "MusicListEntity";
    }

    @Override
    public int n() {
        return 3;
    }

    @Override
    public Class<MusicListEntity> h() {
        return MusicListEntity.class;
    }

    @Override
    public h.b.h_2<MusicListEntity>[] g() {
        return __ALL_PROPERTIES;
    }

    @Override 
    public h.b.i.b<MusicListEntity> e() {
        return __ID_GETTER;
    }

    @Override 
    public h.b.i.a<MusicListEntity> k() {
        return __CURSOR_FACTORY;
    }

    static {
        // Referencing MusicInfo.__INSTANCE here runs MusicInfo's static initialization first if it
        // has not run yet.
        musics = new h.b.l.b<>(__INSTANCE, MusicInfo.__INSTANCE, new h.b.i.f_2<MusicListEntity>(){}, 2);

        // This runs after all property fields are set, so no entry is null. Entries follow the
        // second constructor argument, 0 to 4, not declaration order.
        __ALL_PROPERTIES = new h.b.h_2[]{
            id,
            name,
            size,
            sort_order,
            order_bytes
        };
    }
}
