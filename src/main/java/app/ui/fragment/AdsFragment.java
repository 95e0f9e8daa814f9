/*
 * Hosts the local video list as a child fragment and can place a search list over it. Child
 * fragments are found again by tag after recreation, so onViewCreated adds the list only when none
 * exists. The search button hides the list and adds the search fragment to the child back stack.
 * updateDrawerState casts the surrounding activity to Host, so that activity must implement it.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import c.app.main.screen.videos.view.fragment.LocalFoldedVideosFragment;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.slidingdrawerlayout.SlidingDrawerLayout;

/**
 * The local videos tab. It holds the video list and, over it, one folder's videos or the search
 * list, each added to its child back stack.
 */
public class AdsFragment extends Fragment implements SlidingDrawerLayout.DrawerListener, View.OnClickListener {

    /**
     * What the tab asks of the screen around it.
     */
    public interface Host {
        void openFoldedVideos(@NonNull Bundle args);

        boolean isFolderVisible();

        void setDrawerSwipeEnabled(boolean enabled);

        void removeOverlayView();

        void showFoldedActionBar();

        void removeFoldedActionBar();

        void showSearchedVideosBar();

        @NonNull
        ViewGroup getActionBarContainer(boolean isOverlayBarVisible);

        void setActionBarVisible(boolean visible);

        void setOverlayAlpha(float alpha);

        void setContentAlpha(float alpha);

        void setTabLayoutVisible(boolean visible);

        void setTabsEnabled(boolean enabled);

        void updateDrawerState(boolean added);

        void setShowAdsEnabled(boolean enabled);

        void setStatusBarLight(boolean light);
    }

    /**
     * Only looked up by tag in onViewCreated, since nothing in this class adds it.
     */
    @Nullable
    public LocalFoldedVideosFragment mLocalFoldedVideosFragment;
    public VideoListFragment mLocalVideoListFragment;
    @Nullable
    public Fragment mLocalSearchedVideosFragment;
    public boolean showAdsEnabled = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ads, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager fm = getChildFragmentManager();
        // Looking up by tag lets fragments restored by the child manager be reused instead of
        // being added twice.
        mLocalVideoListFragment = (VideoListFragment) fm.findFragmentByTag("LocalVideoListFragment");
        mLocalFoldedVideosFragment = (LocalFoldedVideosFragment) fm.findFragmentByTag("LocalFoldedVideosFragment");
        mLocalSearchedVideosFragment = fm.findFragmentByTag("LocalSearchedVideosFragment");
        if (mLocalVideoListFragment == null) {
            mLocalVideoListFragment = new VideoListFragment();
            // commitNow adds the list before onViewCreated returns, so it is in place when the
            // search button later hides it.
            fm.beginTransaction().add(R.id.container_child_fragments, mLocalVideoListFragment, "LocalVideoListFragment").commitNow();
        }
    }

    public boolean isFolderVisible() {
        return mLocalFoldedVideosFragment != null && mLocalFoldedVideosFragment.isVisible();
    }

    /**
     * While a folder or the search is added over the list, the drawer and the other tab are locked.
     */
    public void updateDrawerState(boolean added) {
        // Throws ClassCastException if the activity does not implement Host. Example: added true
        // turns off both drawer swipe and the tabs.
        Host host = (Host) requireActivity();
        host.setDrawerSwipeEnabled(!added);
        host.setTabsEnabled(!added);
    }

    public void setShowAdsEnabled(boolean enabled) {
        showAdsEnabled = enabled;
    }

    /**
     * The search button: opens the search list over the video list.
     */
    @Override
    public void onClick(View view) {
        // Only one overlay is allowed at a time, so a second tap, or a tap while a folder fragment
        // exists, does nothing.
        if (view.getId() != R.id.btn_search || mLocalSearchedVideosFragment != null || mLocalFoldedVideosFragment != null) {
            return;
        }
        VideoListFragment searched = new VideoListFragment();
        Bundle args = new Bundle();
        args.putString("searchQuery", "");
        searched.setArguments(args);
        // Stored before the asynchronous commit, so a quick second tap is already refused.
        mLocalSearchedVideosFragment = searched;
        // Hiding instead of replacing keeps the list's state, and the back stack entry lets Back
        // remove the search list and show the list again.
        getChildFragmentManager().beginTransaction()
                .hide(mLocalVideoListFragment)
                .add(R.id.container_child_fragments, searched, "LocalSearchedVideosFragment")
                .addToBackStack("LocalSearchedVideosFragment").commit();
    }

    /**
     * Slide, state change and close need no handling here, but the listener interface requires
     * them.
     */
    @Override
    public void onDrawerSlide(@NonNull SlidingDrawerLayout layout, @NonNull View drawer, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(@NonNull SlidingDrawerLayout layout, @NonNull View drawer, int state) {
    }

    /**
     * An open drawer hides the list's options.
     */
    @Override
    public void onDrawerOpened(@NonNull SlidingDrawerLayout layout, @NonNull View drawer) {
        // The popup is dismissed only if the list fragment holds one.
        if (mLocalVideoListFragment != null && mLocalVideoListFragment.mPopupWindow != null) {
            mLocalVideoListFragment.mPopupWindow.dismiss();
        }
    }

    @Override
    public void onDrawerClosed(@NonNull SlidingDrawerLayout layout, @NonNull View drawer) {
    }
}
