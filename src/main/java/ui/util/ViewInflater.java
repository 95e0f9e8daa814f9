package ui.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

/**
 * Inflates a layout with the inflater of the given view's context.
 */
public final class ViewInflater {

    private ViewInflater() {
    }

    public static View inflate(ViewGroup contextSource, @LayoutRes int layoutId, ViewGroup root, boolean attach) {
        return LayoutInflater.from(contextSource.getContext()).inflate(layoutId, root, attach);
    }
}
