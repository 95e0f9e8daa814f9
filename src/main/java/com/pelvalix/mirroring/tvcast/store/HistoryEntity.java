package com.pelvalix.mirroring.tvcast.store;

import app.data.HistoryEntityInfo;

import io.objectbox.relation.ToOne;

/**
 * One played song and when it was last played.
 */
public class HistoryEntity {
    public long id;
    public long timestamp;
    public ToOne<Music> music = new ToOne<>(this, HistoryEntityInfo.MUSIC_RELATION);

    public HistoryEntity() {
    }

    public Music getMusic() {
        return music.getTarget();
    }
}
