/*
 * Callback contract for four fragment lifecycle points: attach, detach, pause and resume, each
 * given the fragment.
 */
package app.ui.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public interface FragmentLifecycleListener {
    void onFragmentAttached(@NonNull Fragment fragment);

    void onFragmentDetached(@NonNull Fragment fragment);

    void onFragmentPaused(@NonNull Fragment fragment);

    void onFragmentResumed(@NonNull Fragment fragment);
}
