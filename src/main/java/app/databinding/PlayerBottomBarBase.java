/*
 * Declares the view references and the bindable view model for the player bottom bar, and leaves
 * the binding of model values to views to a subclass. The constructor receives views the caller
 * has already located and stores each one once, so they are final and non-null for the binding's
 * lifetime.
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

import app.ui.bottombar.BottomBarViewModel;

public abstract class PlayerBottomBarBase extends ViewDataBinding {

    /**
     * Read by the subclass during each binding pass. Because it is a plain public field, assigning
     * it directly skips the dirty-flag update and rebind request that setViewModel performs.
     */
    @Bindable
    public BottomBarViewModel viewModel;

    @NonNull
    public final ImageButton playPauseButton;
    @NonNull
    public final ImageButton playlistButton;
    @NonNull
    public final FrameLayout dividerLayout;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LinearLayout messagePanel;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    public PlayerBottomBarBase(Object _bindingComponent, View _root, int _localFieldCount, ImageButton playPauseButton, ImageButton playlistButton, FrameLayout dividerLayout, ImageView iconView, LinearLayout messagePanel, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playPauseButton = playPauseButton;
        this.playlistButton = playlistButton;
        this.dividerLayout = dividerLayout;
        this.iconView = iconView;
        this.messagePanel = messagePanel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Null is accepted. The subclass in this package then binds default values, such as resource 0
     * and zero progress.
     */
    public abstract void setViewModel(@Nullable BottomBarViewModel viewModel);


    public static final int VIEW_MODEL_ID = 0;

}
