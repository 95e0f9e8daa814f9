package com.pelvalix.mirroring.tvcast.store;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor of MusicListEntity; the store only names its factory.
 */
public final class MusicListEntityCursor {
    public static final class Factory implements CursorFactory<MusicListEntity> {
    }
}
