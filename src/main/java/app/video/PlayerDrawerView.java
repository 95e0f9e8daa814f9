/*
 * Serves as a DrawerLayout base for a video player view that keeps, once built, the context, its
 * resources, the app's display label and an ExoPlayer user-agent string made from that label.
 * Subclasses supply the playback hooks, such as start and pause permission, looping, mute, speed,
 * buffering, subtitles, output surface and video size. Both lock-mode overrides first check that
 * the child's resolved gravity marks a left or right drawer, then hand its horizontal gravity to
 * DrawerLayout's gravity-based lock-mode methods.
 */
package app.video;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.exoplayer2.util.Util;

import java.util.List;

public abstract class PlayerDrawerView extends DrawerLayout {
    public final Context context;
    public final Resources resources;
    public final String appName;
    public final String userAgent;
    public PlayerDrawerView(@NonNull Context context, @Nullable AttributeSet set) {
        // Passes 0 for defStyleAttr, so no default style attribute is applied.
        this(context, set, 0);
    }

    public PlayerDrawerView(@NonNull Context context, @Nullable AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.context = context;
        resources = getResources();
        // The application label is loaded from the package manager each time a view is built, and
        // it feeds the user agent below.
        appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        userAgent = Util.getUserAgent(context, appName);
    }

    public abstract boolean canStart();
    public abstract boolean canPause();
    public abstract boolean handlesCompletion();
    public abstract void setLooping(boolean flag);
    public abstract void onMutedChanged(boolean muted);
    public abstract void onSpeedChanged(float speed);
    @Nullable
    public abstract Surface getSurface();
    public abstract void onLoopingChanged(boolean looping);
    public abstract void onBufferingChanged(boolean buffering);
    public abstract void onDurationChanged(int duration);
    public abstract void onPlayerReset();
    public abstract void setVideoSize(int width, int height);
    public abstract void onVideoStarted();
    public abstract void onVideoStopped();
    public abstract void onCompletionHandled();
    public abstract void onSourceChanged(@Nullable Uri uri);
    public abstract void setSubtitle(@Nullable CharSequence charSequence, @Nullable Rect rect);
    public abstract void setSubtitleCues(@Nullable List<com.google.android.exoplayer2.text.Cue> list);

    public boolean isWindowVisible() {
        // INVISIBLE and GONE both count as not visible.
        return getWindowVisibility() == View.VISIBLE;
    }
    @Override
    public int getDrawerLockMode(@NonNull View drawerView) {
        // Throws IllegalArgumentException for a child that is not a drawer, before any lock mode
        // is read.
        checkDrawerView(drawerView, FileMimeUtils.resolveAbsoluteGravity(this, ((LayoutParams) drawerView.getLayoutParams()).gravity));
        // The mask keeps the horizontal and START/END bits and drops the vertical ones, so
        // START|TOP (0x00800033) becomes 0x00800003.
        return getDrawerLockMode(((LayoutParams) drawerView.getLayoutParams()).gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
    }
    @Override
    public void setDrawerLockMode(int lockMode, @NonNull View drawerView) {
        checkDrawerView(drawerView, FileMimeUtils.resolveAbsoluteGravity(this, ((LayoutParams) drawerView.getLayoutParams()).gravity));
        // Uses the same check and mask as getDrawerLockMode, so the lock is set for the drawer's
        // edge.
        setDrawerLockMode(lockMode, ((LayoutParams) drawerView.getLayoutParams()).gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
    }
    /**
     * Passes when the resolved gravity has all bits of Gravity.LEFT (3) or all bits of
     * Gravity.RIGHT (5) set; a gravity of 7 passes both tests.
     */
    public final void checkDrawerView(View view, int absGravity) {
        // CENTER_HORIZONTAL (1) fails both tests, since 1 & 3 is 1 and 1 & 5 is 1, so it throws.
        if ((absGravity & Gravity.LEFT) != Gravity.LEFT && (absGravity & Gravity.RIGHT) != Gravity.RIGHT) {
            throw new IllegalArgumentException("View " + view + " is not a drawer with appropriate layout_gravity");
        }
    }

}
