/*
 * Wraps the activity's window content in an inflated SwipeBackLayout during onCreate. It moves the
 * decor view's first child into that layout and gives the child the theme's window background.
 */
package app.swipeback;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.swipeback.SwipeBackLayout;

public class SwipeBackActivity extends AppCompatActivity implements ActivityProvider
{
	public SwipeBackLayout swipeBackLayout;

	@Override
	public void onCreate(@Nullable Bundle bundle)
	{
		super.onCreate(bundle);
		Window window = getWindow();
		// The window itself is transparent, so the content view carries the theme background
		// instead.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setWindowAnimations(R.style.WindowAnimations_SwipeBackActivity);
		swipeBackLayout = (SwipeBackLayout)SwipeBackLayout.inflate(this, R.layout.swipeback, null);
		swipeBackLayout.activity = this;
		TypedArray background = getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		// Zero when the theme defines no window background.
		int resId = background.getResourceId(0, 0);
		background.recycle();
		// move the decor view's content into the swipe-back layout
		ViewGroup decorView = (ViewGroup)getWindow().getDecorView();
		swipeBackLayout.contentView = decorView.getChildAt(0);
		swipeBackLayout.contentView.setBackgroundResource(resId);
		// The view must leave the decor view first, because Android rejects adding a child that
		// already has a parent.
		decorView.removeView(swipeBackLayout.contentView);
		swipeBackLayout.addView(swipeBackLayout.contentView);
		decorView.addView(swipeBackLayout);
	}

	@Override
	public @Nullable Activity getActivity()
	{
		// Returns null even though this class is itself an Activity.
		return null;
	}
}
