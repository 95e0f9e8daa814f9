package app.util;

import android.transition.Transition;

/**
 * Static handlers for the transition events of a {@link TransitionCallback};
 * they currently do nothing.
 */
public final class TransitionDispatcher {
    /**
     * None of these read their arguments, so null callbacks or transitions have no effect.
     */
    public static void dispatchTransitionStart(TransitionCallback callback, Transition transition) {
    }

    public static void dispatchTransitionEnd(TransitionCallback callback, Transition transition) {
    }

    public static void dispatchTransitionCancel(TransitionCallback callback, Transition transition) {
    }

    public static void dispatchTransitionPause(TransitionCallback callback, Transition transition) {
    }
}
