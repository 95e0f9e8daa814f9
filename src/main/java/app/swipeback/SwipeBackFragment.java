/*
 * Fragment side of the swipe-back scheme. It inflates its own SwipeBackLayout in onCreate, drops
 * it in onDestroy, and finds the nearest earlier fragment in its manager that still has a view.
 * When swiping is turned off it replaces transition animations with a shared no-op one. When it is
 * hidden, it also hides that earlier fragment's view.
 */
package app.swipeback;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.swipeback.SwipeBackLayout;

import java.util.List;

public class SwipeBackFragment extends Fragment implements SwipeBackHost
{
	public SwipeBackLayout swipeBackLayout;
	/**
	 * When false, onCreateAnimation returns the shared no-op animation instead of the default one.
	 */
	public boolean swipeEnabled = true;

	@Override
	public final SwipeBackLayout getSwipeBackLayout()
	{
		return swipeBackLayout;
	}

	@Override
	public final void setSwipeEnabled(boolean enabled)
	{
		swipeEnabled = enabled;
	}

	@Override
	public void onCreate(@Nullable Bundle bundle)
	{
		super.onCreate(bundle);
		// Inflated without a parent, so it is not attached to any view yet.
		swipeBackLayout = (SwipeBackLayout)SwipeBackLayout.inflate(getContext(), R.layout.swipeback, null);
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim)
	{
		if(swipeEnabled)
			return super.onCreateAnimation(transit, enter, nextAnim);
		// Loaded on first need and then shared by every instance through the static field.
		if(noAnimation == null)
			noAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.no_anim);
		return noAnimation;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Cleared so the destroyed fragment no longer holds the layout.
		swipeBackLayout = null;
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		if(hidden)
		{
			// The cast holds because getPreviousSwipeBack only returns fragments from the
			// manager's list, or null.
			Fragment fragment = (Fragment)getPreviousSwipeBack();
			if(fragment != null && fragment.getView() != null)
			{
				fragment.getView().setVisibility(View.GONE);
			}
		}
	}

	@Override
	public @Nullable SwipeBackHost getPreviousSwipeBack()
	{
		// Null when the fragment is not attached to a manager.
		final FragmentManager manager = getFragmentManager();
		if(manager == null)
			return null;
		List<Fragment> fragments = manager.getFragments();
		// walk back from this fragment to the nearest one that has a view
		if(fragments.size() > 1)
			for(int i = fragments.indexOf(this) - 1; i >= 0; i--)
			{
				// If this fragment is not in the list, indexOf gives -1 and the loop does not run.
				// The nearest earlier fragment with a view must implement SwipeBackHost, or the
				// cast throws.
				Fragment fragment = fragments.get(i);
				if(fragment != null && fragment.getView() != null)
					return (SwipeBackHost)fragment;
			}
		return null;
	}

	/**
	 * Set lazily in onCreateAnimation and never cleared here.
	 */
	public static Animation noAnimation;
}
