package c.b.b.a;

import android.view.View;
import android.widget.TextView;

/**
 * Small math and view helpers.
 */
public final class MathAndTextHelper {

    /** (minuend - subtrahend) * scale + offset. */
    public static float scaledDifference(float minuend, float subtrahend, float scale, float offset) {
        return (minuend - subtrahend) * scale + offset;
    }

    /**
     * Shows the string resource, formatted with the argument, on the target when it is a text
     * view.
     */
    public static void setFormattedText(View view, int resId, View target, boolean append, int formatArg) {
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
