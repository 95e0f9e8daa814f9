/*
 * Describes a folder in the video list, reusing name, path and size as the folder's name, path and
 * total size. videos starts as an immutable empty list until setVideos stores the given list
 * itself, so adding to what getVideos returns before that throws. isSameAs compares the base
 * fields and then each video pairwise in order, and duplicate deep-copies the videos so edits to
 * the copy leave this folder's videos alone.
 */
package com.pelvalix.mirroring.tvcast.videos.bean;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A folder holding two or more videos; a row of the app's own videodirs table.
 */
public class VideoDirectory extends VideoListItem {

    private List<Video> videos = Collections.emptyList();

    public String getName() {
        return name;
    }

    public void setFileName(String name) {
        this.name = name;
    }

    public void setDirectoryPath(String path) {
        this.path = path;
    }

    public void setTotalSize(long size) {
        this.size = size;
    }

    public long getTotalSize() {
        return size;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    /**
     * A folder is stored and deleted by its path.
     */
    public String bucketId() {
        return path;
    }

    @Override
    public boolean isDirectory() {
        return true;
    }

    @Override
    public boolean isSameAs(VideoListItem other) {
        if (!(other instanceof VideoDirectory) || !super.isSameAs(other)) return false;
        List<Video> others = ((VideoDirectory) other).videos;
        // Lists of different lengths differ outright; with equal lengths order matters, so the
        // same videos in another order count as changed.
        if (others.size() != videos.size()) return false;
        for (int i = 0; i < videos.size(); i++) {
            if (!videos.get(i).isSameAs(others.get(i))) return false;
        }
        return true;
    }

    @NonNull
    @Override
    public VideoDirectory duplicate() {
        VideoDirectory dir = new VideoDirectory();
        dir.id = id;
        dir.name = name;
        dir.path = path;
        dir.size = size;
        dir.selected = selected;
        List<Video> copy = new ArrayList<>(videos.size());
        for (Video video : videos) {
            copy.add(video.duplicate());
        }
        dir.videos = copy;
        return dir;
    }
}
