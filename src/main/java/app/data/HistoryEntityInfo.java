package app.data;

import com.pelvalix.mirroring.tvcast.store.HistoryEntity;
import com.pelvalix.mirroring.tvcast.store.HistoryEntityCursor;
import com.pelvalix.mirroring.tvcast.store.Music;

public final class HistoryEntityInfo implements h.b.e_2<HistoryEntity> {

    public static final h.b.i.a<HistoryEntity> CURSOR_FACTORY = new HistoryEntityCursor.Factory();
    public static final HistoryIdGetter ID_GETTER = new HistoryIdGetter();
    /**
     * INSTANCE is initialised before the static block runs, because every property and the
     * relation below take it.
     */
    public static final HistoryEntityInfo INSTANCE = new HistoryEntityInfo();
    public static final h.b.h_2<HistoryEntity> ID_PROPERTY;
    public static final h.b.h_2<HistoryEntity> TIMESTAMP_PROPERTY;
    public static final h.b.h_2<HistoryEntity> MUSIC_ID_PROPERTY;
    public static final h.b.h_2<HistoryEntity>[] ALL_PROPERTIES;
    public static final h.b.l.b<HistoryEntity, Music> MUSIC_RELATION;

    @Override
    public h.b.i.b<HistoryEntity> e() {
        return ID_GETTER;
    }

    @Override
    public h.b.h_2<HistoryEntity>[] g() {
        return ALL_PROPERTIES;
    }

    @Override
    public Class<HistoryEntity> h() {
        return HistoryEntity.class;
    }

    @Override
    public h.b.i.a<HistoryEntity> k() {
        return CURSOR_FACTORY;
    }

    @Override
    public String i() {
        // The entity name is the class's simple name.
        return "HistoryEntity";
    }

    @Override
    public int n() {
        return 4;
    }

    static {
        // Properties are built in the same order they appear in ALL_PROPERTIES.
        ID_PROPERTY = new h.b.h_2<>(INSTANCE, 0, 1, long.class, "id", true, "id");

        TIMESTAMP_PROPERTY = new h.b.h_2<>(INSTANCE, 1, 2, long.class, "timestamp");

        // The relation below refers to MUSIC_ID_PROPERTY, so this property must exist before it is
        // built.
        MUSIC_ID_PROPERTY = new h.b.h_2<>(INSTANCE, 2, 3, long.class, "musicId", true);

        ALL_PROPERTIES = new h.b.h_2[]{ID_PROPERTY, TIMESTAMP_PROPERTY, MUSIC_ID_PROPERTY};

        // The getter reads the music target straight from the entity's relation field.
        final class HistoryEntityMusicGetter implements h.b.i.g_2<HistoryEntity> {
            public HistoryEntityMusicGetter() {}
            public Music a(HistoryEntity entity) {
                return (Music)entity.music.getTarget();
            }
        }

        // Built last, because it needs both INSTANCE and MUSIC_ID_PROPERTY.
        MUSIC_RELATION = new h.b.l.b<HistoryEntity, Music>(INSTANCE, MusicInfo.INSTANCE, MUSIC_ID_PROPERTY, new HistoryEntityMusicGetter());
    }

    public static final class HistoryIdGetter implements h.b.i.b<HistoryEntity> {
        public HistoryIdGetter() {
        }

        @Override
        public long a(HistoryEntity entity) {
            // Reads the id field directly, with no lookup.
            return entity.id;
        }
    }
}
