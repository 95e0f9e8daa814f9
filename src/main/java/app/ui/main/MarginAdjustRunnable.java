/*
 * Sets the title's start margin from the app's scaled width, a fixed 10 dp and the home button's
 * margins and width, so it must run after layout has measured both views.
 */
package app.ui.main;

import android.view.ViewGroup;

import androidx.core.view.MarginLayoutParamsCompat;

import c.i.a.AppHelper;

import com.pelvalix.mirroring.tvcast.videos.App;
import com.pelvalix.mirroring.tvcast.videos.view.activity.MainActivity;

public class MarginAdjustRunnable implements Runnable {

    public final MainActivity activity;

    public MarginAdjustRunnable( MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final App app = App.from(activity);
        final ViewGroup.MarginLayoutParams homeButtonMarginLp = (ViewGroup.MarginLayoutParams) activity.homeButton.getLayoutParams();
        final ViewGroup.MarginLayoutParams titleMarginLp = (ViewGroup.MarginLayoutParams) activity.titleText.getLayoutParams();
        final int titleCorrectMargin = AppHelper.dpToPx(app, 10.0F);
        // Example: scaled width 360, 10 dp = 30 px, home margins 16 and 16, home width 48, title
        // width 200. The start margin is 360 + 30 - 16 - 16 - 48 - 200 = 110 px.
        MarginLayoutParamsCompat.setMarginStart(titleMarginLp, app.getScaledWidth() + titleCorrectMargin - homeButtonMarginLp.leftMargin - homeButtonMarginLp.rightMargin - activity.homeButton.getWidth() - activity.titleText.getWidth());
        activity.titleText.setLayoutParams(titleMarginLp);
    }
}
