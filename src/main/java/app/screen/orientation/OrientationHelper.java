/*
 * Turns raw device rotation angles into one of four screen orientations. It calls
 * onScreenOrientationChanged only when that orientation changes, and keeps the latest value in the
 * orientation field, which the constructor seeds. Events arrive only after the caller enables the
 * listener field.
 */
package app.screen.orientation;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import androidx.annotation.NonNull;

public abstract class OrientationHelper {
  public abstract void onScreenOrientationChanged(int mode);

  public final OrientationEventListener listener;

  public int orientation;

  public OrientationHelper(@NonNull Context context, int orientation) {
    this.orientation = orientation;
    this.listener = new OrientationEventListener(context.getApplicationContext()) {
      @Override
      public void onOrientationChanged(int rotation) {
        if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) return;

        // Each orientation owns an open 30-degree window around 0, 90, 180 or 270 degrees. Angles
        // in the gaps, such as 40 or exactly 15, leave the current orientation unchanged, which
        // keeps the result steady near a boundary. For example, 88 degrees gives REVERSE_LANDSCAPE
        // and 262 gives LANDSCAPE, while a following reading of 92 fires nothing.
        if (rotation > 345 || rotation < 15) {
          if (OrientationHelper.this.orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            OrientationHelper.this.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            OrientationHelper.this.onScreenOrientationChanged(OrientationHelper.this.orientation);
          }
        } else if (rotation > 75 && rotation < 105) {
          if (OrientationHelper.this.orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            OrientationHelper.this.orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            OrientationHelper.this.onScreenOrientationChanged(OrientationHelper.this.orientation);
          }
        } else if (rotation > 165 && rotation < 195) {
          if (OrientationHelper.this.orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            OrientationHelper.this.orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            OrientationHelper.this.onScreenOrientationChanged(OrientationHelper.this.orientation);
          }
        } else if (rotation > 255 && rotation < 285) {
          if (OrientationHelper.this.orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            OrientationHelper.this.orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            OrientationHelper.this.onScreenOrientationChanged(OrientationHelper.this.orientation);
          }
        }
      }
    };
  }
}
