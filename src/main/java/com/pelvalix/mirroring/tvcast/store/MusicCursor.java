package com.pelvalix.mirroring.tvcast.store;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor of Music; the store only names its factory.
 */
public final class MusicCursor {
    public static final class Factory implements CursorFactory<Music> {
    }
}
