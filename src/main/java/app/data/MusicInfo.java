/*
 * Describes the Music entity to ObjectBox: each static Property names one stored column with its
 * ordinal, property id, Java type and name, and the interface methods hand the store this metadata
 * together with an id reader and a cursor factory. Static initializers run top to bottom, so
 * __INSTANCE is built before the properties that point to it, and the closing static block fills
 * __ALL_PROPERTIES only once every property exists.
 */
package app.data;

import com.pelvalix.mirroring.tvcast.store.Music;
import com.pelvalix.mirroring.tvcast.store.MusicCursor;

/**
 * Music 엔티티의 속성 정보.
 */
public final class MusicInfo implements io.objectbox.EntityInfo<Music> {

    public static final io.objectbox.Property<Music> __ALL_PROPERTIES[];

    public static final MusicInfo __INSTANCE = new MusicInfo();

    /**
     * Only id passes true for the id flag, which marks it as the key; each property here takes an
     * ordinal and a property id one apart, such as title at ordinal 1 with id 2.
     */
    public static final io.objectbox.Property<Music> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final io.objectbox.Property<Music> title = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "title");

    public static final io.objectbox.Property<Music> artist = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "artist");

    public static final io.objectbox.Property<Music> album = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "album");

    public static final io.objectbox.Property<Music> uri = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "uri");

    public static final io.objectbox.Property<Music> iconUri = new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "iconUri");

    public static final io.objectbox.Property<Music> duration = new io.objectbox.Property<>(__INSTANCE, 6, 7, int.class, "duration");

    public static final io.objectbox.Property<Music> addTime = new io.objectbox.Property<>(__INSTANCE, 7, 8, long.class, "addTime");

    public static final MusicIdGetter __ID_GETTER = new MusicIdGetter();

    public static final class MusicIdGetter implements io.objectbox.internal.IdGetter {
        @Override
        public long getId(Object object) {
            // Reads the public id field directly, so any object that is not a Music throws
            // ClassCastException.
            return ((Music) object).id;
        }
    }

    public static final io.objectbox.internal.CursorFactory<Music> __CURSOR_FACTORY = new MusicCursor.Factory();

    @Override
    public String getEntityName() {
        return "Music";
    }

    @Override
    public int getEntityId() {
        // Entity id 1 sets this entity apart from MusicListEntity, which returns 3.
        return 1;
    }

    @Override
    public Class<Music> getEntityClass() {
        return Music.class;
    }

    @Override
    public io.objectbox.Property<Music>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override 
    public io.objectbox.internal.IdGetter<Music> getIdGetter() {
        return __ID_GETTER;
    }

    @Override 
    public io.objectbox.internal.CursorFactory<Music> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    static {
        // Entries follow ordinals 0 to 7, so each entry's index matches its property's ordinal.
        __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            title,
            artist,
            album,
            uri,
            iconUri,
            duration,
            addTime
        };
    }
}
