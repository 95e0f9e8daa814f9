/*
 * On a click, raises a "SHOW_ADS" counter in preferences, capped by the "setViewMode" value, then
 * opens PlayerActivity.
 */
package app.ui.bottombar;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.safedk.android.utils.Logger;
import com.pelvalix.mirroring.tvcast.activity.player.PlayerActivity;
import com.pelvalix.mirroring.tvcast.fragment.battombar.BottomBarFragment;

import c.i.a.AppHelper;

public final class PlayerLaunchClickListener implements View.OnClickListener
{
    public final BottomBarFragment fragment;

    public PlayerLaunchClickListener(BottomBarFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        Log.e("rvHistory fb", "=11");
        AppHelper.getIntPrefValue(v.getContext(), "setViewMode", 0);
        // The counter defaults to 1 when it was never stored.
        fragment.showAdsCount = AppHelper.getIntPrefOrDefault(v.getContext(), "SHOW_ADS", 1);
        Log.e("compteadshow_pref 22", "=" + fragment.showAdsCount);
        int viewModeAds = AppHelper.getIntPrefValue(v.getContext(), "setViewMode", 4);
        Log.e("ViewModeAdsddd 88", "=" + viewModeAds);
        // For example, with SHOW_ADS at 1 and setViewMode unset, so read as 4: 1 < 4 stores 2.
        // Once the counter reaches the cap it stays there.
        if (fragment.showAdsCount < viewModeAds)
        {
            AppHelper.putIntPref(v.getContext(), "SHOW_ADS", fragment.showAdsCount + 1);
        }
        // The player opens on every click, whatever the counter is.
        startActivityLogged(fragment, new Intent(v.getContext(), PlayerActivity.class));
    }

    /**
     * Logs the call, then starts the activity from the fragment; a null intent just returns.
     */
    public static void startActivityLogged(Fragment fragment, Intent intent)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
        {
            return;
        }
        fragment.startActivity(intent);
    }
}
