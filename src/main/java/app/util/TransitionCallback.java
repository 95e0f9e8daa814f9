package app.util;

import android.os.Build;
import android.transition.Transition;

import androidx.annotation.RequiresApi;

/**
 * A {@link Transition.TransitionListener} whose events can be passed to
 * {@link TransitionDispatcher}.
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public interface TransitionCallback extends Transition.TransitionListener {
}
