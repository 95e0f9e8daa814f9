/*
 * Page-selection listener that reconfigures MainActivity's shared image button for the selected
 * page. For an AdsFragment page it shows the button as the search button. For a LinkFragment page
 * it gives the button the link id and icon but hides it. Any other page leaves the button
 * unchanged.
 */
package app.ui.main;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import c.i.a.AppHelper;
import app.ui.fragment.AdsFragment;
import app.ui.fragment.LinkFragment;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.videos.view.activity.MainActivity;

public class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final MainActivity activity;

    public MainPageChangeListener( MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The cast assumes the pager's adapter is a FragmentPagerAdapter. With MainPagerAdapter,
        // getItem returns the instance already held in its array.
        final Fragment frag = ((FragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(position);
        if (frag instanceof AdsFragment) {
            // Logs the stored setViewMode preference, which reads as 0 when it is unset.
            Log.e("ViewModeAds castzom=","" + AppHelper.getIntPrefValue(activity.getApplicationContext(), "setViewMode", 0));
            Log.e("mypager", "1");
            activity.imgButton.setId(R.id.btn_search);
            activity.imgButton.setImageResource(2131231063);
            activity.imgButton.setVisibility(View.VISIBLE);
            // The cast requires the fragment to implement View.OnClickListener; otherwise it
            // throws ClassCastException.
            activity.imgButton.setOnClickListener((View.OnClickListener) frag);
            return;
        }
        if (frag instanceof LinkFragment) {
            Log.e("ViewModeAds castzom=","" + AppHelper.getIntPrefValue(activity.getApplicationContext(), "setViewMode", 0));
            Log.e("mypager", "2");
            activity.imgButton.setId(R.id.btn_link);
            activity.imgButton.setImageResource(R.drawable.ic_link);
            // Even while hidden, the button is rewired to the link fragment, so showing it later
            // sends clicks there.
            activity.imgButton.setVisibility(View.GONE);
            activity.imgButton.setOnClickListener((View.OnClickListener) frag);
        }
    }
}
