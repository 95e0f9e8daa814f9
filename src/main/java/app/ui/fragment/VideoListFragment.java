/*
 * Lists local videos in a RecyclerView with pull to refresh. As a search list it also takes over
 * the host activity's bar, tab layout and drawer, and gives them back in onDestroyView. load()
 * picks a loader, whose Listener copies results into mItems, and updateList filters mItems into
 * the adapter. A long press opens a bottom popup; while it is set, taps toggle selection. Its
 * share and delete buttons act on the selected items of mItems, and dismissing the popup clears
 * all selection and redraws the list.
 */
package app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.loader.AllVideosLoader;
import app.loader.TaskListener;
import app.loader.TaskLoader;
import app.loader.VideoDirListLoader;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.videos.bean.Video;
import com.pelvalix.mirroring.tvcast.videos.bean.VideoDirectory;
import com.pelvalix.mirroring.tvcast.videos.bean.VideoListItem;
import com.pelvalix.mirroring.tvcast.videos.view.swiperefresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The local videos: folders of two or more videos first, then the other videos. With the
 * "searchQuery" argument it is the search list instead, showing the videos whose title holds the
 * query. A long press chooses items for the share and delete options.
 */
public class VideoListFragment extends Fragment implements VideoListAdapter.OnItemClickListener {

    /**
     * Null for the main list; the query (possibly empty) for the search list.
     */
    @Nullable
    public String searchQuery;
    public RecyclerView mRecyclerView;
    /**
     * Non-null only while the options popup is shown; onItemClick treats this as selection mode.
     */
    @Nullable
    public PopupWindow mPopupWindow;

    private SwipeRefreshLayout mSwipeRefresh;
    private View mEmptyView;
    private VideoListAdapter mAdapter;
    /**
     * The current read, of either loader type, kept so that load and onDestroyView can cancel it.
     */
    private TaskLoader<?, ?> mLoader;
    /**
     * Everything the last read returned, unfiltered; updateList builds the shown rows from it.
     */
    private final List<VideoListItem> mItems = new ArrayList<>();

    /**
     * The activity must implement AdsFragment.Host, or this cast throws ClassCastException.
     */
    private AdsFragment.Host host() {
        return (AdsFragment.Host) requireActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, or without that key, searchQuery stays null and the fragment is the
        // main list.
        if (getArguments() != null) {
            searchQuery = getArguments().getString("searchQuery");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        mEmptyView = view.findViewById(R.id.text_empty_videos);
        mRecyclerView = view.findViewById(R.id.recycler_videos);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new VideoListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefresh = view.findViewById(R.id.swiperefresh_videos);
        // A pull restarts the read through load.
        mSwipeRefresh.setOnRefreshListener(this::load);
        mSwipeRefresh.setOnChildScrollUpCallback(new SwipeRefreshChildCheck(this));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (searchQuery != null) {
            host().showSearchedVideosBar();
            host().setTabLayoutVisible(false);
            host().updateDrawerState(true);
            // The search box opens expanded at once so the user can type, and query changes go to
            // SearchQueryListener.
            SearchView searchView = host().getActionBarContainer(true).findViewById(R.id.searchview_videos);
            searchView.setIconified(false);
            searchView.setOnQueryTextListener(new SearchQueryListener(this));
        }
        // Both modes read the videos afresh on each new view.
        load();
    }

    @Override
    public void onDestroyView() {
        if (mLoader != null) mLoader.cancel();
        // PopupWindow.dismiss runs the dismiss listener at once, which redraws through mAdapter,
        // so this happens while the view still exists.
        if (mPopupWindow != null) mPopupWindow.dismiss();
        // Only the search list changed the host's bars and drawer, so only it restores them and
        // clears the parent's reference to it.
        if (searchQuery != null) {
            host().removeOverlayView();
            host().setTabLayoutVisible(true);
            host().updateDrawerState(false);
            if (getParentFragment() instanceof AdsFragment) {
                ((AdsFragment) getParentFragment()).mLocalSearchedVideosFragment = null;
            }
        }
        super.onDestroyView();
    }

    /**
     * Reads the videos again: grouped by folder for the main list, all of them for the search.
     */
    public void load() {
        // Any read still held is cancelled before mLoader is replaced, so the old one is not left
        // running with nothing referring to it.
        if (mLoader != null) mLoader.cancel();
        // The main list reads folders and the search list reads all videos; both Listener types
        // fill mItems the same way.
        if (searchQuery == null) {
            VideoDirListLoader loader = new VideoDirListLoader(requireContext());
            loader.addListener(new Listener<List<? extends VideoListItem>>());
            mLoader = loader;
        } else {
            AllVideosLoader loader = new AllVideosLoader(requireContext());
            loader.addListener(new Listener<List<? extends Video>>());
            mLoader = loader;
        }
        mLoader.start();
    }

    /**
     * Shows the loaded items, for the search only those whose title holds the query; an empty
     * query shows none.
     */
    public void updateList(boolean scrollToTop) {
        List<VideoListItem> shown = new ArrayList<>();
        // With query "Cat", an item keyed "My Cat" is shown and one keyed "Dogs" is not; both
        // sides use Locale.ROOT so the match does not change with the device language.
        if (searchQuery == null) {
            shown.addAll(mItems);
        } else if (!searchQuery.isEmpty()) {
            String query = searchQuery.toLowerCase(Locale.ROOT);
            for (VideoListItem item : mItems) {
                if (item.primarySortKey().toLowerCase(Locale.ROOT).contains(query)) shown.add(item);
            }
        }
        mAdapter.setItems(shown);
        // The empty text stays hidden for an empty query, where nothing is listed on purpose, and
        // shows for an empty main list or a query with no matches.
        mEmptyView.setVisibility(shown.isEmpty() && (searchQuery == null || !searchQuery.isEmpty()) ? View.VISIBLE : View.GONE);
        if (scrollToTop) mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4: a folder's list changed its videos.
        if (requestCode == 4 && getView() != null) load();
    }

    @Override
    public void onItemClick(VideoListItem item) {
        // While the popup is up, taps toggle selection instead of opening or playing.
        if (mPopupWindow != null) {
            item.setSelected(!item.isSelected());
            mAdapter.notifyDataSetChanged();
        } else if (item instanceof VideoDirectory) {
            Bundle args = new Bundle();
            args.putString("path", item.getPath());
            args.putString("name", ((VideoDirectory) item).getName());
            host().openFoldedVideos(args);
        } else {
            // Any item that is not a folder is cast to Video here.
            VideoLauncher.playVideo(this, (Video) item);
        }
    }

    @Override
    public void onItemLongClick(VideoListItem item) {
        // The pressed item is selected even when the popup is already shown, which adds it to the
        // current selection.
        item.setSelected(true);
        mAdapter.notifyDataSetChanged();
        if (mPopupWindow != null) return;
        View options = LayoutInflater.from(getContext()).inflate(R.layout.layout_video_options, null);
        PopupWindow popup = new PopupWindow(options, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        options.findViewById(R.id.btn_video_share).setOnClickListener(v -> {
            // Both buttons read the selection from mItems, not from the shown rows.
            VideoActions.share(this, VideoActions.selected(mItems));
            popup.dismiss();
        });
        options.findViewById(R.id.btn_video_delete).setOnClickListener(v -> {
            List<VideoListItem> chosen = VideoActions.selected(mItems);
            // The chosen items leave mItems at once, so the redraw in the dismiss listener already
            // leaves them out while the queued delete task runs.
            VideoActions.delete(requireContext(), chosen);
            mItems.removeAll(chosen);
            popup.dismiss();
        });
        popup.setOnDismissListener(() -> {
            mPopupWindow = null;
            // Clears every selection, including items hidden by the filter, then redraws without
            // scrolling.
            for (VideoListItem listItem : mItems) listItem.setSelected(false);
            updateList(false);
        });
        mPopupWindow = popup;
        popup.showAtLocation(requireView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Inside this class R is the type parameter, the list type the loader returns, so it hides the
     * resource class R here.
     */
    private final class Listener<R extends List<? extends VideoListItem>> implements TaskListener<Void, R> {
        @Override
        public void onSuccess(R result) {
            mItems.clear();
            // A null result empties the list instead of keeping the old items.
            if (result != null) mItems.addAll(result);
            mSwipeRefresh.setRefreshing(false);
            // mItems is updated even without a view and shows on the next updateList; the redraw
            // itself needs the view's adapter and empty text.
            if (getView() != null) updateList(false);
        }

        @Override
        public void onCancelled() {
            // Cancels and errors only stop the refresh spinner; the old rows stay.
            mSwipeRefresh.setRefreshing(false);
        }

        @Override
        public void onError(@NonNull Throwable th) {
            mSwipeRefresh.setRefreshing(false);
        }

        @Override
        public void onProgress(Void progress) {
        }

        @Override
        public void onStart() {
        }
    }
}
