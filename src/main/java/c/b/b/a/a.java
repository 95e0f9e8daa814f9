package c.b.b.a;

import android.view.View;
import android.widget.TextView;

/**
 * Small math and view helpers.
 */
public final class a {

    /** (p0 - p1) * p2 + p3. */
    public static float a(float p0, float p1, float p2, float p3) {
        return (p0 - p1) * p2 + p3;
    }

    /**
     * Shows the string resource, formatted with the argument, on the target when it is a text
     * view.
     */
    public static void O(View view, int resId, View target, boolean append, int formatArg) {
        if (target instanceof TextView) {
            String text = view.getContext().getString(resId, formatArg);
            if (append) {
                ((TextView) target).append(text);
            } else {
                ((TextView) target).setText(text);
            }
        }
    }
}
