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

/**
 * Base for the player layout bindings. It holds the views that subclasses resolve and the two
 * bindable view models they read.
 */
public abstract class PlayerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final FrameLayout bannerFooter;

  @NonNull
  public final ImageButton btnAddToPlaylist;

  @NonNull
  public final ImageButton btnKeepScreenOn;

  @NonNull
  public final ImageButton btnPlayMode;

  @NonNull
  public final ImageButton btnSkipNext;

  @NonNull
  public final ImageView albumIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvBannerLoading;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvDuration;

  @Bindable
  public app.player.listeners.PlayerViewModel navigationViewModel;

  @Bindable
  public PlayerViewModel playerViewModel;

  /**
   * Views are passed by position, so a subclass must supply them in exactly this order. Only some
   * are kept as fields, and two are renamed: ivAlbumIcon is stored as albumIcon and tvLoading as
   * tvBannerLoading.
   */
  public PlayerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adViewContainer, FrameLayout bannerFooter, TextView bannerTextloading,
      ImageButton btnEqualizer, ImageButton btnAddToPlaylist, ImageButton btnKeepScreenOn,
      ImageButton btnMiracastffgfg, ImageButton btnOptionMenu, ImageButton btnPlayMode,
      ImageButton btnSkipNext, ImageButton btnSleepTimer, LinearLayout containerBannerAdu,
      ImageView ivAlbumIcon, TextView tvArtist, TextView tvAlbum, TextView tvDuration,
      TextView tvLoading, TextView tvStatus, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewContainer = adViewContainer;
    this.bannerFooter = bannerFooter;
    this.btnAddToPlaylist = btnAddToPlaylist;
    this.btnKeepScreenOn = btnKeepScreenOn;
    this.btnPlayMode = btnPlayMode;
    this.btnSkipNext = btnSkipNext;
    this.albumIcon = ivAlbumIcon;
    this.tvTitle = tvTitle;
    this.tvBannerLoading = tvLoading;
    this.tvArtist = tvArtist;
    this.tvAlbum = tvAlbum;
    this.tvStatus = tvStatus;
    this.tvDuration = tvDuration;
  }

  /**
   * Implementations store the model and schedule a rebind. Null is accepted.
   */
  public abstract void setNavigationViewModel(@Nullable app.player.listeners.PlayerViewModel navigationViewModel);

  public abstract void setPlayerViewModel(@Nullable PlayerViewModel playerViewModel);
}
