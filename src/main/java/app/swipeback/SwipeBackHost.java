/*
 * Declares what a swipe-back participant exposes: its layout, a switch for swiping, and the
 * previous participant, which may be null.
 */
package app.swipeback;

import androidx.annotation.Nullable;

import com.pelvalix.swipeback.SwipeBackLayout;

public interface SwipeBackHost
{
	SwipeBackLayout getSwipeBackLayout();
	void setSwipeEnabled(boolean enabled);
	@Nullable SwipeBackHost getPreviousSwipeBack();
}
