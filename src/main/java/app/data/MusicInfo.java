package app.data;

import com.pelvalix.mirroring.tvcast.store.Music;
import com.pelvalix.mirroring.tvcast.store.MusicCursor;

/**
 * Music 엔티티의 속성 정보.
 */
public final class MusicInfo implements h.b.e_2<Music> {

    public static final h.b.h_2<Music> __ALL_PROPERTIES[];

    /**
     * Must stay above the property fields. Static fields initialize top to bottom, so any property
     * declared earlier would get a null instance.
     */
    public static final MusicInfo __INSTANCE = new MusicInfo();

    public static final h.b.h_2<Music> id = new h.b.h_2<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final h.b.h_2<Music> title = new h.b.h_2<>(__INSTANCE, 1, 2, String.class, "title");

    public static final h.b.h_2<Music> artist = new h.b.h_2<>(__INSTANCE, 2, 3, String.class, "artist");

    public static final h.b.h_2<Music> album = new h.b.h_2<>(__INSTANCE, 3, 4, String.class, "album");

    public static final h.b.h_2<Music> uri = new h.b.h_2<>(__INSTANCE, 4, 5, String.class, "uri");

    public static final h.b.h_2<Music> iconUri = new h.b.h_2<>(__INSTANCE, 5, 6, String.class, "iconUri");

    public static final h.b.h_2<Music> duration = new h.b.h_2<>(__INSTANCE, 6, 7, int.class, "duration");

    public static final h.b.h_2<Music> addTime = new h.b.h_2<>(__INSTANCE, 7, 8, long.class, "addTime");

    public static final MusicIdGetter __ID_GETTER = new MusicIdGetter();

    public static final class MusicIdGetter implements h.b.i.b {
        @Override
        public long a(Object object) {
            // Reads the id field directly. Anything other than a Music throws ClassCastException.
            return ((Music) object).id;
        }
    }

    public static final h.b.i.a<Music> __CURSOR_FACTORY = new MusicCursor.Factory();

    @Override
    public String i() {
        return "Music";
    }

    @Override
    public int n() {
        return 1;
    }

    @Override
    public Class<Music> h() {
        return Music.class;
    }

    @Override
    public h.b.h_2<Music>[] g() {
        return __ALL_PROPERTIES;
    }

    @Override 
    public h.b.i.b<Music> e() {
        return __ID_GETTER;
    }

    @Override 
    public h.b.i.a<Music> k() {
        return __CURSOR_FACTORY;
    }

    static {
        // Built last so every property is already initialized. The order matches each property's
        // second constructor argument, 0 through 7.
        __ALL_PROPERTIES = new h.b.h_2[]{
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
