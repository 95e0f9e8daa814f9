/*
 * Describes the MusicListEntity entity to ObjectBox in the same way as the Music metadata, and
 * adds a to-many relation from a list entity to its Music entries. The relation is built in the
 * static block after __INSTANCE exists and refers to MusicInfo.__INSTANCE, so loading this class
 * also initializes the Music metadata. The fields are declared in a different order from their
 * ordinals, but the array of all properties is written in ordinal order.
 */
package app.data;

import com.pelvalix.mirroring.tvcast.store.Music;
import com.pelvalix.mirroring.tvcast.store.MusicListEntity;
import com.pelvalix.mirroring.tvcast.store.MusicListEntityCursor;
import com.pelvalix.mirroring.tvcast.store.converter.SortOrderConverter;

/**
 * MusicListEntity 엔티티의 속성 및 관계 정보.
 */
public final class MusicListEntityInfo implements io.objectbox.EntityInfo<MusicListEntity> {

    public static final io.objectbox.Property<MusicListEntity> __ALL_PROPERTIES[];

    public static final io.objectbox.relation.RelationInfo<MusicListEntity, Music> musics;

    public static final MusicListEntityInfo __INSTANCE = new MusicListEntityInfo();

    public static final io.objectbox.Property<MusicListEntity> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final io.objectbox.Property<MusicListEntity> name = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "name");

    /**
     * Stored as an int column whose value SortOrderConverter maps to and from
     * MusicPlaylist.SortOrder; it has ordinal 3 and property id 6 although it is declared before
     * size, so its ordinal, not its field position, decides where it sits in the array.
     */
    public static final io.objectbox.Property<MusicListEntity> sortOrder = new io.objectbox.Property<>(__INSTANCE, 3, 6, int.class, "sortOrder", false,"sortOrder", SortOrderConverter.class,MusicPlaylist.SortOrder.class);

    public static final io.objectbox.Property<MusicListEntity> size = new io.objectbox.Property<>(__INSTANCE, 2, 5, int.class, "size");

    /**
     * Holds a raw byte array; its property id 4 is lower than those of size and sortOrder, so
     * property ids do not rise with ordinals here.
     */
    public static final io.objectbox.Property<MusicListEntity> orderBytes = new io.objectbox.Property<>(__INSTANCE, 4, 4, byte[].class, "orderBytes");

    public static final MusicListEntityIdGetter __ID_GETTER = new MusicListEntityIdGetter();

    public static final class MusicListEntityIdGetter implements io.objectbox.internal.IdGetter {
        @Override
        public long getId(Object object) {
            return ((MusicListEntity) object).id;
        }
    }

    public static final io.objectbox.internal.CursorFactory<MusicListEntity> __CURSOR_FACTORY = new MusicListEntityCursor.Factory();

    @Override
    public String getEntityName() {
        return "MusicListEntity";
    }

    @Override
    public int getEntityId() {
        return 3;
    }

    @Override
    public Class<MusicListEntity> getEntityClass() {
        return MusicListEntity.class;
    }

    @Override
    public io.objectbox.Property<MusicListEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override 
    public io.objectbox.internal.IdGetter<MusicListEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override 
    public io.objectbox.internal.CursorFactory<MusicListEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    static {
        // The anonymous ToManyGetter returns the given entity's musicElements field itself, so
        // that field is the list the relation reads for each MusicListEntity.
        musics = new io.objectbox.relation.RelationInfo<>(__INSTANCE, MusicInfo.__INSTANCE, new io.objectbox.internal.ToManyGetter<MusicListEntity>(){
            public java.util.List<Music> getToMany(MusicListEntity entity) {
                return entity.musicElements;
            }
        }, 2);

        // Ordered id, name, size, sortOrder, orderBytes to match ordinals 0 to 4, which differs
        // from the order in which the fields are declared above.
        __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            name,
            size,
            sortOrder,
            orderBytes
        };
    }
}
