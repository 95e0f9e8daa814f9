/*
 * Copies the system auto-rotate setting into the owning VideoActivity's viewMode each time the
 * setting changes.
 */
package app.screen.orientation;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvalix.mirroring.tvcast.videos.view.activity.VideoActivity;

public abstract class RotationObserver extends ContentObserver {
  public final Context appContext;

  public RotationObserver(@Nullable Handler handler, @NonNull Context context) {
    super(handler);
    appContext = context.getApplicationContext();
  }

  @Override
  public void onChange(boolean selfChange) {
    // If the setting cannot be found, the default of 1 stands, so auto-rotation is treated as on.
    int rotationSetting = 1;
    try {
      rotationSetting = Settings.System.getInt(appContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
    } catch (Settings.SettingNotFoundException e) {
      e.printStackTrace();
    }
    // The cast requires this instance to be a VideoActivity.RotationSettingObserver. Other bits of
    // viewMode survive: 0x03 becomes 0x13 with rotation on and stays 0x03 with it off.
    VideoActivity activity = ((VideoActivity.RotationSettingObserver) this).outerActivity;
    // bit 0x10 is set while auto-rotation is enabled
    activity.viewMode = ((activity.viewMode & ~0x10) | (rotationSetting == 1 ? 0x10 : 0));
  }
}
