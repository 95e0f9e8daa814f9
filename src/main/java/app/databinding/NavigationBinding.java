/*
 * Declares the typed view handles and the bindable now-playing view model for the navigation
 * layout, and leaves the wiring to a subclass. A subclass looks up the views and passes them
 * through the constructor. It also implements setNavigationViewModel so that assigning a model
 * schedules a rebind. Each stored view is final and marked non-null once constructed, so callers
 * can use these fields directly. The view model field may be null until the subclass setter runs.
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

import app.navigation.player.NowPlayingViewModel;

public abstract class NavigationBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout adViewContainer;
    @NonNull
    public final FrameLayout bannerContainer;
    @NonNull
    public final FrameLayout bannerFooter;
    @NonNull
    public final ImageButton favoriteButton;
    @NonNull
    public final ImageButton playPauseButton;
    @NonNull
    public final ImageButton settingsButton;
    @NonNull
    public final FrameLayout divider;
    @NonNull
    public final FrameLayout divider1;
    @NonNull
    public final LinearLayout musicListsItem;
    @NonNull
    public final ImageView ivDisk;
    @NonNull
    public final LinearLayout searchItem;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * Read by the subclass on each rebind and by its click handlers; a null value makes the
     * controls do nothing or show default values. Assign it through setNavigationViewModel rather
     * than directly, because a direct write sets no pending flag and schedules no rebind.
     */
    @Bindable
    public NowPlayingViewModel navigationViewModel;

    /**
     * localFieldCount is the number of observable slots the subclass registers, six in
     * NavigationBindingImpl. The bannerContainerIrn argument is what the bannerContainer field
     * holds.
     */
    public NavigationBinding(Object bindingComponent, View view, int localFieldCount,
            FrameLayout adViewContainer, FrameLayout bannerContainerIrn, FrameLayout bannerFooter,
            TextView bannerTextloading, ImageButton favoriteButton, ImageButton btnMiracast,
            ImageButton playPauseButton, ImageButton settingsButton, LinearLayout containerBannerAdu,
            FrameLayout divider, FrameLayout divider1, LinearLayout itemAlbum,
            LinearLayout itemArtist, LinearLayout itemFavorite, LinearLayout itemHistory,
            LinearLayout itemLocalMusic, LinearLayout musicListsItem, ImageView ivDisk, LinearLayout searchItem,
            TextView titleText, TextView subtitleText) {
        super(bindingComponent, view, localFieldCount);
        this.adViewContainer = adViewContainer;
        this.bannerContainer = bannerContainerIrn;
        this.bannerFooter = bannerFooter;
        this.favoriteButton = favoriteButton;
        this.playPauseButton = playPauseButton;
        this.settingsButton = settingsButton;
        this.divider = divider;
        this.divider1 = divider1;
        this.musicListsItem = musicListsItem;
        this.ivDisk = ivDisk;
        this.searchItem = searchItem;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setNavigationViewModel(
            @Nullable NowPlayingViewModel navigationViewModel);

}
