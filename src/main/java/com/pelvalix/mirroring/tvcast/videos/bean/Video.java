/*
 * Carries one video between screens as a Parcelable: writeToParcel writes id, name, path, size,
 * selected and isNew in that order, and the Parcel constructor reads them back in the same order,
 * so a field added to one must be added to the other at the same position. duplicate copies the
 * same six fields into a new Video, and isSameAs adds the isNew flag to the base comparison.
 */
package com.pelvalix.mirroring.tvcast.videos.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * One video of the media store, as passed to the player in the "video" extra.
 */
public class Video extends VideoListItem implements Parcelable {

    private boolean isNew;

    public Video() {
    }

    protected Video(Parcel in) {
        id = in.readLong();
        name = in.readString();
        path = in.readString();
        size = in.readLong();
        // Booleans travel as one byte each, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        selected = in.readByte() != 0;
        isNew = in.readByte() != 0;
    }

    public String getTitle() {
        return name;
    }

    public void setTitle(String title) {
        name = title;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    @Override
    public boolean isSameAs(VideoListItem other) {
        // The type check runs first, so the cast below cannot fail when a folder shares this
        // video's path.
        return other instanceof Video && super.isSameAs(other) && isNew == ((Video) other).isNew;
    }

    @NonNull
    @Override
    public Video duplicate() {
        Video video = new Video();
        video.id = id;
        video.name = name;
        video.path = path;
        video.size = size;
        video.selected = selected;
        video.isNew = isNew;
        return video;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (isNew ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
