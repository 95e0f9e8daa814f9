/*
 * Two-page adapter that serves the activity's content and online-videos fragments, with matching
 * localized titles taken from the same index.
 */
package app.ui.main;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.videos.view.activity.MainActivity;

public class MainPagerAdapter extends FragmentPagerAdapter {

    public final MainActivity activity;
    /**
     * Index-aligned with fragments: position 0 is contentFragment with localVideos, position 1 is
     * onlineVideosFragment with onlineVideos.
     */
    public final String[] titles;
    public final Fragment[] fragments;

    public MainPagerAdapter(
            MainActivity activity,
            @NonNull FragmentManager fm,
            int behavior
    ) {
        super(fm, behavior);
        this.activity = activity;
        // The fragments are read from the activity at construction, so both activity fields must
        // be set before the adapter is created; a later reassignment is not seen.
        fragments = new Fragment[]{activity.contentFragment, activity.onlineVideosFragment};
        titles = new String[]{activity.getString(R.string.localVideos), activity.getString(R.string.onlineVideos)};
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 are valid. Any other position throws
        // ArrayIndexOutOfBoundsException, here and in getPageTitle.
        return fragments[position];
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
