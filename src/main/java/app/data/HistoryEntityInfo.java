/*
 * Describes the HistoryEntity type to ObjectBox: its entity id and name, its three properties, a
 * cursor factory, an id getter and the to-one link to Music. The static block builds the
 * properties first and then ALL_PROPERTIES and MUSIC_RELATION from them. This relies on INSTANCE
 * being set before the block runs, which its declaration order guarantees. MUSIC_RELATION uses
 * MUSIC_ID_PROPERTY as the stored target id and reaches the link through the entity's music field.
 */
package app.data;

import com.pelvalix.mirroring.tvcast.store.HistoryEntity;
import com.pelvalix.mirroring.tvcast.store.HistoryEntityCursor;
import com.pelvalix.mirroring.tvcast.store.Music;

public final class HistoryEntityInfo implements io.objectbox.EntityInfo<HistoryEntity> {

    public static final io.objectbox.internal.CursorFactory<HistoryEntity> CURSOR_FACTORY = new HistoryEntityCursor.Factory();
    public static final HistoryIdGetter ID_GETTER = new HistoryIdGetter();
    public static final HistoryEntityInfo INSTANCE = new HistoryEntityInfo();
    public static final io.objectbox.Property<HistoryEntity> ID_PROPERTY;
    public static final io.objectbox.Property<HistoryEntity> TIMESTAMP_PROPERTY;
    public static final io.objectbox.Property<HistoryEntity> MUSIC_ID_PROPERTY;
    public static final io.objectbox.Property<HistoryEntity>[] ALL_PROPERTIES;
    public static final io.objectbox.relation.RelationInfo<HistoryEntity, Music> MUSIC_RELATION;

    @Override
    public io.objectbox.internal.IdGetter<HistoryEntity> getIdGetter() {
        return ID_GETTER;
    }

    @Override
    public io.objectbox.Property<HistoryEntity>[] getAllProperties() {
        return ALL_PROPERTIES;
    }

    @Override
    public Class<HistoryEntity> getEntityClass() {
        return HistoryEntity.class;
    }

    @Override
    public io.objectbox.internal.CursorFactory<HistoryEntity> getCursorFactory() {
        return CURSOR_FACTORY;
    }

    @Override
    public String getEntityName() {
        return "HistoryEntity";
    }

    @Override
    public int getEntityId() {
        // Numbered id for this entity type in the ObjectBox model, returned alongside the name
        // above.
        return 4;
    }

    static {
        // Each Property gets this info, its ordinal, its model id, its Java type and its name; id
        // is also flagged as the id property.
        ID_PROPERTY = new io.objectbox.Property<>(INSTANCE, 0, 1, long.class, "id", true, "id");

        TIMESTAMP_PROPERTY = new io.objectbox.Property<>(INSTANCE, 1, 2, long.class, "timestamp");

        MUSIC_ID_PROPERTY = new io.objectbox.Property<>(INSTANCE, 2, 3, long.class, "musicId", true);

        // Array order matches the ordinals 0, 1 and 2 given to the properties above.
        ALL_PROPERTIES = new io.objectbox.Property[]{ID_PROPERTY, TIMESTAMP_PROPERTY, MUSIC_ID_PROPERTY};

        final class HistoryEntityMusicGetter implements io.objectbox.internal.ToOneGetter<HistoryEntity> {
            public HistoryEntityMusicGetter() {}
            /**
             * Hands ObjectBox the entity's own ToOne field for the music link.
             */
            public io.objectbox.relation.ToOne<Music> getToOne(HistoryEntity entity) {
                return entity.music;
            }
        }

        // Links HistoryEntity to Music through MUSIC_ID_PROPERTY.
        MUSIC_RELATION = new io.objectbox.relation.RelationInfo<HistoryEntity, Music>(INSTANCE, MusicInfo.__INSTANCE, MUSIC_ID_PROPERTY, new HistoryEntityMusicGetter());
    }

    public static final class HistoryIdGetter implements io.objectbox.internal.IdGetter<HistoryEntity> {
        public HistoryIdGetter() {
        }

        @Override
        public long getId(HistoryEntity entity) {
            return entity.id;
        }
    }
}
