/*
 * Reports a display flag from system settings to subclasses through onFlagChanged. It reads
 * display_notch_status when notchEnabled is set, and otherwise force_black when forceBlack is set.
 * register() delivers the current value first and then watches the chosen setting for changes.
 */
package app.screen.orientation;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class NotchObserver extends ContentObserver {
  public abstract void onFlagChanged(boolean selfChange, boolean mode);

  public final Context appContext;
  public final boolean notchEnabled,forceBlack;

  public NotchObserver(@Nullable Handler handler, @NonNull Context context, boolean notchEnabled, boolean forceBlack) {
    super(handler);
    this.appContext = context.getApplicationContext();
    this.notchEnabled = notchEnabled;
    this.forceBlack = forceBlack;
  }

  public void register() {
    onChange(true);
    Uri uri;
    // notchEnabled takes priority over forceBlack. With both false, no observer is registered and
    // onChange never calls onFlagChanged.
    if (notchEnabled) uri = Settings.Secure.getUriFor("display_notch_status");
    else if (forceBlack) uri = Settings.Global.getUriFor("force_black");
    else uri = null;
    if (uri != null) {
      appContext.getContentResolver().registerContentObserver(uri, false, this);
    }

  }

  @Override
  public void onChange(boolean selfChange) {
    if (notchEnabled) {
      // A missing setting reads as the default 0 and reports false. Only a stored value of 1
      // reports true.
      onFlagChanged(
          selfChange,
          Settings.Secure.getInt(appContext.getContentResolver(), "display_notch_status", 0) == 1);
    } else if (forceBlack) {
      onFlagChanged(
          selfChange,
          Settings.Global.getInt(appContext.getContentResolver(), "force_black", 0) == 1);
    }
  }
}
