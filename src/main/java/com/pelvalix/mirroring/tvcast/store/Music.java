/*
 * Holds one stored song as plain public fields with read accessors; getName returns the title and
 * getSortKey the add time, so code that names or orders songs reads those two fields. Equality
 * compares every field, id included, so two rows with the same song data but different ids are
 * unequal, and hashCode hashes the same fields to stay consistent with equals.
 */
package com.pelvalix.mirroring.tvcast.store;

import java.util.Objects;

/**
 * One song in the music store.
 */
public class Music {
    public long id;
    public String title;
    public String artist;
    public String album;
    public String uri;
    public String iconUri;
    public int duration;
    public long addTime;

    public Music() {
    }

    public Music(long id, String title, String artist, String album, String uri, String iconUri, int duration, long addTime) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.uri = uri;
        this.iconUri = iconUri;
        this.duration = duration;
        this.addTime = addTime;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public String getUri() {
        return uri;
    }

    public String getIconUri() {
        return iconUri;
    }

    public int getDuration() {
        return duration;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getName() {
        return title;
    }

    public long getSortKey() {
        return addTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Music)) return false;
        Music other = (Music) o;
        // Strings go through Objects.equals, so a null title or URI on both sides compares equal
        // instead of throwing.
        return id == other.id && duration == other.duration && addTime == other.addTime
                && Objects.equals(title, other.title) && Objects.equals(artist, other.artist)
                && Objects.equals(album, other.album) && Objects.equals(uri, other.uri)
                && Objects.equals(iconUri, other.iconUri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, artist, album, uri, iconUri, duration, addTime);
    }
}
