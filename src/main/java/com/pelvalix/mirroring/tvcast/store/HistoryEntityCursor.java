package com.pelvalix.mirroring.tvcast.store;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor of HistoryEntity; the store only names its factory.
 */
public final class HistoryEntityCursor {
    public static final class Factory implements CursorFactory<HistoryEntity> {
    }
}
