package com.pelvalix.mirroring.tvcast.videos.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * An entry of the local video list: a video or a folder of videos. Two items are equal when they
 * point at the same path.
 */
public abstract class VideoListItem {

    protected long id;
    protected String name;
    protected String path;
    protected long size;
    protected boolean selected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDirectory() {
        return false;
    }

    @NonNull
    public String primarySortKey() {
        return name == null ? "" : name;
    }

    @NonNull
    public String secondarySortKey() {
        return path == null ? "" : path;
    }

    /**
     * Same path and the same shown contents, so a list need not be redrawn.
     */
    public boolean isSameAs(VideoListItem other) {
        return equals(other) && id == other.id && size == other.size
                && selected == other.selected && TextUtils.equals(name, other.name);
    }

    @NonNull
    public abstract VideoListItem duplicate();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VideoListItem)) return false;
        return TextUtils.equals(path, ((VideoListItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
