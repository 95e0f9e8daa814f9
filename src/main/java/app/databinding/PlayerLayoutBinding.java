/*
 * Declares the views and the two bindable models of the player layout. A concrete binding passes
 * every view into the constructor and implements the two setters, and those setters are where the
 * dirty bits are set and a rebind is requested.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;


import snow.player.lifecycle.PlayerViewModel;

public abstract class PlayerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final FrameLayout bannerFooter;

  @NonNull
  public final ImageButton btnFavorite;

  @NonNull
  public final ImageButton btnKeepScreenOn;

  @NonNull
  public final ImageButton btnPlayMode;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final ImageView albumIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvMessage;

  /**
   * Drives the button icons, the error text and the play mode, favorite and keep-screen clicks.
   * Set it through setPlayerStateViewModel, because assigning the field directly sets no dirty bit
   * and triggers no rebind.
   */
  @Bindable
  public app.player.listeners.PlayerViewModel playerStateViewModel;

  /**
   * Source of the title, artist, duration, progress and message, and of the seek bar listeners.
   * Set it through setPlayerViewModel for the same reason as the field above.
   */
  @Bindable
  public PlayerViewModel playerViewModel;

  /**
   * Views are passed by position, so a subclass must supply them in exactly this order. Only some
   * are kept as fields, and one is renamed: ivAlbumIcon is stored as albumIcon.
   */
  public PlayerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adViewContainer, FrameLayout bannerFooter, TextView bannerTextloading,
      ImageButton btnEqualizer, ImageButton btnFavorite, ImageButton btnKeepScreenOn,
      ImageButton btnMiracastffgfg, ImageButton btnOptionMenu, ImageButton btnPlayMode,
      ImageButton btnPlayPause, ImageButton btnSleepTimer, LinearLayout containerBannerAdu,
      ImageView ivAlbumIcon, TextView tvArtist, TextView tvErrorMessage, TextView tvMessage,
      TextView tvDuration, TextView tvProgress, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewContainer = adViewContainer;
    this.bannerFooter = bannerFooter;
    this.btnFavorite = btnFavorite;
    this.btnKeepScreenOn = btnKeepScreenOn;
    this.btnPlayMode = btnPlayMode;
    this.btnPlayPause = btnPlayPause;
    this.albumIcon = ivAlbumIcon;
    this.tvTitle = tvTitle;
    this.tvDuration = tvDuration;
    this.tvArtist = tvArtist;
    this.tvErrorMessage = tvErrorMessage;
    this.tvProgress = tvProgress;
    this.tvMessage = tvMessage;
  }

  /**
   * Implementations store the model, mark it dirty, notify property observers and request a
   * rebind.
   */
  public abstract void setPlayerStateViewModel(@Nullable app.player.listeners.PlayerViewModel playerStateViewModel);

  public abstract void setPlayerViewModel(@Nullable PlayerViewModel playerViewModel);
}
