/*
 * Stores a named song list: musicElements links it to its Music rows, sortOrder starts at
 * BY_ADD_TIME, and size and orderBytes are left for other code to fill.
 */
package com.pelvalix.mirroring.tvcast.store;

import app.data.MusicListEntityInfo;
import app.data.MusicPlaylist;

import io.objectbox.relation.ToMany;

/**
 * A named music list and its songs ("musicElements").
 */
public class MusicListEntity {
    public long id;
    public String name;
    public int size;
    public MusicPlaylist.SortOrder sortOrder = MusicPlaylist.SortOrder.BY_ADD_TIME;
    public byte[] orderBytes;
    public ToMany<Music> musicElements = new ToMany<>(this, MusicListEntityInfo.musics);

    public MusicListEntity() {
    }
}
