/*
 * Contract for building a fragment's view; the result is never null.
 */
package app.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public interface FragmentViewFactory {
    @NonNull
    View createView(@NonNull Fragment fragment);
}
