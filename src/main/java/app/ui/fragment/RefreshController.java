/*
 * Abstraction over a swipe-to-refresh widget: read or set the refreshing state, enable the
 * gesture, and register a nullable listener.
 */
package app.ui.fragment;

import androidx.annotation.Nullable;

import com.pelvalix.mirroring.tvcast.videos.view.swiperefresh.SwipeRefreshLayout;

public interface RefreshController {
    boolean isRefreshing();

    void setOnRefreshListener(@Nullable SwipeRefreshLayout.OnRefreshListener listener);

    void setRefreshEnabled(boolean enabled);

    void setRefreshing(boolean refreshing);
}
