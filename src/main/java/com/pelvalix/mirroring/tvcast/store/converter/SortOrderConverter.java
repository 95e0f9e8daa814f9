/*
 * Maps a music playlist sort order to and from the Integer that ObjectBox stores for it, turning
 * null or unknown stored numbers into add-time order.
 */
package com.pelvalix.mirroring.tvcast.store.converter;

import androidx.annotation.Nullable;

import app.data.MusicPlaylist;

import io.objectbox.converter.PropertyConverter;

public class SortOrderConverter implements PropertyConverter<MusicPlaylist.SortOrder, Integer> {
    @Nullable
    @Override
    public MusicPlaylist.SortOrder convertToEntityProperty(@Nullable Integer databaseValue) {
        // A missing database value reads as add-time order, the same as a stored 0.
        if (databaseValue == null) {
            return MusicPlaylist.SortOrder.BY_ADD_TIME;
        }
        // Any number outside 1 to 3, for example 7, falls to the default branch and becomes
        // BY_ADD_TIME.
        switch (databaseValue) {
            case 0:
            default:
                return MusicPlaylist.SortOrder.BY_ADD_TIME;
            case 1:
                return MusicPlaylist.SortOrder.BY_TITLE;
            case 2:
                return MusicPlaylist.SortOrder.BY_ARTIST;
            case 3:
                return MusicPlaylist.SortOrder.BY_ALBUM;
        }
    }

    @Nullable
    @Override
    public Integer convertToDatabaseValue(@Nullable MusicPlaylist.SortOrder sortOrder) {
        // A null order is written as 0, which reads back as BY_ADD_TIME; other orders store their
        // own value field, which must match the cases above for a round trip.
        return sortOrder == null ? 0 : sortOrder.value;
    }
}
