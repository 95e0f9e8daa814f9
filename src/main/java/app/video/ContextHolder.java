/*
 * Keeps one Android Context, set at construction, in a final public field.
 */
package app.video;

import android.content.Context;

public final class ContextHolder implements c.f.b.c.z.d_2.b {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
