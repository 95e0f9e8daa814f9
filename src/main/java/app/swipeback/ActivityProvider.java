/*
 * Declares a single method that returns an Activity or null.
 */
package app.swipeback;

import android.app.Activity;

import androidx.annotation.Nullable;

public interface ActivityProvider
{
	@Nullable Activity getActivity();
}
