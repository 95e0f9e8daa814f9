/*
 * Shows the videos of one folder, named by the "name" and "path" arguments, in a swipe-back layout
 * over the list. onViewCreated sets up the host's folded action bar and starts a VideoDirLoader
 * whose result fills the adapter; onDestroyView cancels the loader and restores the host. A long
 * press shows mVideoOptionsFrame, and while it is visible taps toggle selection instead of
 * playing. Share and delete act on the selected items and then hide the frame, which clears all
 * selections.
 */
package c.app.main.screen.videos.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.loader.TaskListener;
import app.loader.VideoDirLoader;
import app.swipeback.SwipeBackFragment;
import app.ui.fragment.AdsFragment;
import app.ui.fragment.SwipeBackEnabler;
import app.ui.fragment.VideoActions;
import app.ui.fragment.VideoLauncher;
import app.ui.fragment.VideoListAdapter;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.videos.bean.Video;
import com.pelvalix.mirroring.tvcast.videos.bean.VideoDirectory;
import com.pelvalix.mirroring.tvcast.videos.bean.VideoListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder's videos over the video list; back or a swipe from the edge closes it. A long press
 * chooses videos for the share and delete options.
 */
public class LocalFoldedVideosFragment extends SwipeBackFragment implements VideoListAdapter.OnItemClickListener {

    public View mVideoOptionsFrame;

    private VideoListAdapter mAdapter;
    private VideoDirLoader mLoader;

    private AdsFragment.Host host() {
        // The activity must implement AdsFragment.Host, or the cast throws.
        return (AdsFragment.Host) requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, and earlier children are removed so a recreated view does
        // not stack a second copy; the swipe-back layout itself is what the fragment returns.
        View content = inflater.inflate(R.layout.fragment_local_folded_videos, swipeBackLayout, false);
        swipeBackLayout.removeAllViews();
        swipeBackLayout.addView(content);
        swipeBackLayout.contentView = content;
        swipeBackLayout.fragment = this;
        RecyclerView recyclerView = content.findViewById(R.id.recycler_folded_videos);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new VideoListAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mVideoOptionsFrame = content.findViewById(R.id.frame_video_options);
        mVideoOptionsFrame.findViewById(R.id.btn_video_share).setOnClickListener(v -> {
            // Sharing uses the selection as it stands; hiding the frame afterwards deselects every
            // item.
            VideoActions.share(this, VideoActions.selected(mAdapter.items));
            hideVideoOptionsFrame();
        });
        mVideoOptionsFrame.findViewById(R.id.btn_video_delete).setOnClickListener(v -> {
            List<VideoListItem> chosen = VideoActions.selected(mAdapter.items);
            VideoActions.delete(requireContext(), chosen);
            // Deleted items leave the adapter's list before hideVideoOptionsFrame, whose
            // notifyDataSetChanged then redraws without them.
            mAdapter.items.removeAll(chosen);
            hideVideoOptionsFrame();
            // The list under this one reads its folders again.
            if (getTargetFragment() != null) {
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
            }
        });
        return swipeBackLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws when the fragment was added without arguments.
        Bundle args = requireArguments();
        host().showFoldedActionBar();
        host().updateDrawerState(true);
        ViewGroup bar = host().getActionBarContainer(true);
        ((TextView) bar.findViewById(R.id.text_folder_title)).setText(args.getString("name"));
        bar.findViewById(R.id.btn_back_folded).setOnClickListener(v -> swipeBackLayout.scrollToFinish());
        // Posted so SwipeBackEnabler runs after the view has been laid out.
        view.post(new SwipeBackEnabler(this, view));

        VideoDirectory dir = new VideoDirectory();
        dir.setFileName(args.getString("name"));
        dir.setDirectoryPath(args.getString("path"));
        mLoader = new VideoDirLoader(dir, requireContext());
        mLoader.addListener(new TaskListener<Void, List<? extends Video>>() {
            @Override
            public void onSuccess(List<? extends Video> result) {
                // A null result shows an empty list; the other callbacks leave the list as it is.
                mAdapter.setItems(result != null ? result : new ArrayList<Video>());
            }

            @Override
            public void onCancelled() {
            }

            @Override
            public void onError(@NonNull Throwable th) {
            }

            @Override
            public void onProgress(Void progress) {
            }

            @Override
            public void onStart() {
            }
        });
        mLoader.start();
    }

    @Override
    public void onDestroyView() {
        // The loader is cancelled, and the host's folded bar and drawer state set up in
        // onViewCreated are undone.
        mLoader.cancel();
        host().removeFoldedActionBar();
        host().setActionBarVisible(true);
        host().updateDrawerState(false);
        // The parent drops its reference only when it is an AdsFragment.
        if (getParentFragment() instanceof AdsFragment) {
            ((AdsFragment) getParentFragment()).mLocalFoldedVideosFragment = null;
        }
        super.onDestroyView();
    }

    public void hideVideoOptionsFrame() {
        mVideoOptionsFrame.setVisibility(View.GONE);
        // Clears the selection of every item in the list, so the next long press starts a fresh
        // choice.
        for (VideoListItem item : mAdapter.items) item.setSelected(false);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(VideoListItem item) {
        // A visible options frame means selection mode.
        if (mVideoOptionsFrame.getVisibility() == View.VISIBLE) {
            item.setSelected(!item.isSelected());
            mAdapter.notifyDataSetChanged();
        } else {
            // Items are cast to Video, so the adapter must hold only Video items here.
            VideoLauncher.playVideo(this, (Video) item);
        }
    }

    @Override
    public void onItemLongClick(VideoListItem item) {
        // A long press always selects, even an already selected item, and enters selection mode.
        item.setSelected(true);
        mAdapter.notifyDataSetChanged();
        mVideoOptionsFrame.setVisibility(View.VISIBLE);
    }
}
