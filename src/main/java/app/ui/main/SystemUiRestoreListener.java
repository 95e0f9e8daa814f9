/*
 * Listener that keeps one fixed set of system UI flags and reapplies it through a given view.
 */
package app.ui.main;

import android.view.View;

import com.pelvalix.mirroring.tvcast.videos.view.activity.VideoActivity;

/**
 * 使用“系统栏全屏沉浸”方式时，
 * 在用户向Activity的“内容区域”发生事件（如点击按钮）时，
 * 系统栏可能会自动切换“可见-隐藏”状态。
 * 监听系统栏可见性的变化，一旦与指定的标志值不同，就将其恢复为该值。
 */
public class SystemUiRestoreListener implements View.OnSystemUiVisibilityChangeListener {
    public final int systemUiFlags;
    public final View view;

    /**
     * @param activity      视频Activity（未使用）
     * @param systemUiFlags 需要保持的系统UI可见性标志
     * @param view          用于恢复系统UI可见性的视图
     */
    public SystemUiRestoreListener(VideoActivity activity, int systemUiFlags, View view) {
        // The activity argument is not stored.
        this.systemUiFlags = systemUiFlags;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Any difference, including extra or missing bits, triggers a reset; a value equal to the
        // kept flags does nothing.
        if (visibility != systemUiFlags) view.setSystemUiVisibility(systemUiFlags);
    }
}
