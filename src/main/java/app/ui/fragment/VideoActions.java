package app.ui.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.util.ParallelThreadExecutor;
import app.video.repository.VideoRepository;

import com.pelvalix.mirroring.tvcast.videos.bean.Video;
import com.pelvalix.mirroring.tvcast.videos.bean.VideoListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The share and delete actions of the video lists, on their chosen items.
 */
public final class VideoActions {

    private VideoActions() {
    }

    public static List<VideoListItem> selected(List<VideoListItem> items) {
        List<VideoListItem> selected = new ArrayList<>();
        for (VideoListItem item : items) {
            if (item.isSelected()) selected.add(item);
        }
        return selected;
    }

    /**
     * Shares the first chosen video.
     */
    public static void share(Fragment fragment, List<VideoListItem> chosen) {
        for (VideoListItem item : chosen) {
            if (item instanceof Video) {
                VideoLauncher.shareVideo(fragment, (Video) item);
                return;
            }
        }
    }

    /**
     * Queues a task deleting the chosen videos and folders; it starts when it is the only one.
     */
    public static void delete(Context context, List<VideoListItem> chosen) {
        ParallelThreadExecutor executor = ParallelThreadExecutor.getInstance();
        DeleteVideosTask task = new DeleteVideosTask(chosen.toArray(new VideoListItem[0]),
                VideoRepository.get(context), executor);
        VideoLauncher.taskQueue.offer(task);
        if (VideoLauncher.taskQueue.size() == 1) {
            task.executeOnExecutor(executor);
        }
    }
}
