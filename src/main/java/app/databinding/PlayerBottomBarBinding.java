/*
 * Binds a player bottom bar layout to a view model. The play/pause icon, progress, duration, title
 * and artist each come from a LiveData observed in its own slot, and a tap on the play/pause
 * button is passed to the model's player holder. Observer callbacks and setViewModel only set bits
 * in dirtyFlags under the object lock and then ask for a rebind. executeBindings later takes and
 * clears those bits, re-reads the matching LiveData values and pushes them into the views. The
 * model must be observing before a binding pass or a click reaches it, otherwise an
 * IllegalStateException is thrown.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.ui.bottombar.BottomBarViewModel;
import app.ui.bottombar.PlayStateIconFunction;
import app.ui.click.PositionClickListener;

import com.pelvalix.mirroring.tvcast.R;

/**
 * Dirty bits: 1 icon, 2 progress, 4 artist, 8 progress max, 16 title, 32 view model replaced,
 * 64 listener setup. Each view update is masked with its own bit plus 32 and 64. For example, 97 =
 * 64 + 32 + 1 for the play/pause icon.
 */
public class PlayerBottomBarBinding extends PlayerBottomBarBase implements PositionClickListener.ItemClickCallback {

    /**
     * Maps the layout ids of views that carry no binding tag to their slot in the bindings array,
     * so mapBindings finds the divider, icon, message panel and playlist button at indexes 5 to 8.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @Nullable
    public final View.OnClickListener playPauseClickListener;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Pending-update bits. After construction they are read and written only inside synchronized
     * blocks.
     */
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.ivIcon, 6);
        sViewsWithIds.put(R.id.messagePanel, 7);
        sViewsWithIds.put(R.id.btnShowPlaylist, 8);
    }

    public PlayerBottomBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots in total: indexes 0 to 4 come from views carrying binding tags, and indexes 5
        // to 8 come from the id table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private PlayerBottomBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 reserves five LiveData observation slots, which match local field ids 0 to 4 in
        // onFieldChange.
        super(
                bindingComponent,
                root,
                5,
                (android.widget.ImageButton) bindings[3],
                (android.widget.ImageButton) bindings[8],
                (android.widget.FrameLayout) bindings[5],
                (android.widget.ImageView) bindings[6],
                (android.widget.LinearLayout) bindings[7],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[1]
        );
        this.dirtyFlags = -1L;
        // Removes the binding tags once mapBindings has used them to locate the views.
        playPauseButton.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[4];
        this.progressBar.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        // Associates this binding with its root view so the binding can later be retrieved from
        // that view.
        setRootTag(root);
        // Built with this binding as its callback, so onItemClick below receives the play/pause
        // clicks.
        this.playPauseClickListener = new PositionClickListener(this, 1);
        synchronized (this) {
            // The value 64 replaces the -1 set above. Because 64 is part of every update mask in
            // executeBindings, the first pass attaches the click listener and also refreshes all
            // five views.
            this.dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The field is read once into a local. A tap that arrives before any model is set does
        // nothing.
        BottomBarViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        if (!viewModel.observing) {
            throw new IllegalStateException("PlayerBottomBarViewModel not init yet.");
        }
        viewModel.playerHolder.playPause();
    }

    @Override
    public void setViewModel(@Nullable BottomBarViewModel viewModel) {
        // Bit 32 is included in every view mask. The next pass therefore re-reads all values from
        // the new model and re-registers every LiveData slot, or releases each slot when the model
        // is null.
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 32L;
        }
        // Id 1 is the same variable id that setVariable accepts for the view model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Taking and zeroing the flags inside the lock means a change that arrives while this pass
        // runs sets fresh bits and triggers another pass, so no update is lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelPlayerHolderArtistValue = null;
        java.lang.CharSequence viewModelTitleValue = null;
        int viewModelPlayerHolderDurationValue = 0;
        int viewModelPlayerHolderPlayPauseIconValue = 0;
        int viewModelPlayerHolderPlayProgressValue = 0;
        BottomBarViewModel viewModel = this.viewModel;

        // 127 covers all seven bits. When none of them is set, no LiveData is read and no view is
        // touched.
        if ((dirtyFlags & 127L) != 0) {


            if ((dirtyFlags & 97L) != 0) {

                    LiveData viewModelPlayerHolderPlayPauseIcon = null;
                    if (viewModel != null) {
                        if (!viewModel.observing) {
                            throw new IllegalStateException("PlayerBottomBarViewModel not init yet.");
                        }
                    // Each time this branch runs, a new mapped LiveData is built that turns the
                    // playback state into a drawable resource id through PlayStateIconFunction. It
                    // replaces whatever was registered in slot 0.
                    viewModelPlayerHolderPlayPauseIcon = Transformations.map(viewModel.playerHolder.getPlaybackState(), PlayStateIconFunction.INSTANCE);
                    }
                    // Registering slot 0 makes an icon change call onFieldChange with id 0.
                    // Passing null drops the previous registration.
                    updateLiveDataRegistration(0, viewModelPlayerHolderPlayPauseIcon);


                    // safeUnbox yields 0 when there is no model or no value yet, so the button
                    // then receives resource 0.
                    viewModelPlayerHolderPlayPauseIconValue = ViewDataBinding.safeUnbox(
                            viewModelPlayerHolderPlayPauseIcon != null ? (Integer) viewModelPlayerHolderPlayPauseIcon.getValue() : null);
            }
            // Example: a progress update sets bit 2, and the mask 98 = 64 + 32 + 2 selects only
            // this branch and the setProgress call below. The other views are left untouched.
            if ((dirtyFlags & 98L) != 0) {

                    LiveData viewModelPlayerHolderPlayProgress = null;
                    if (viewModel != null) {
                        if (!viewModel.observing) {
                            throw new IllegalStateException("NavigationViewModel not init yet.");
                        }
                        viewModelPlayerHolderPlayProgress = viewModel.playerHolder.getPlayProgress();

                    }
                    updateLiveDataRegistration(1, viewModelPlayerHolderPlayProgress);


                    viewModelPlayerHolderPlayProgressValue = ViewDataBinding.safeUnbox(
                            viewModelPlayerHolderPlayProgress != null ? (Integer) viewModelPlayerHolderPlayProgress.getValue() : null);
            }
            if ((dirtyFlags & 100L) != 0) {

                    LiveData<String> viewModelPlayerHolderArtist = null;
                    if (viewModel != null) {
                        if (!viewModel.observing) {
                            throw new IllegalStateException("PlayerBottomBarViewModel not init yet.");
                        }
                        viewModelPlayerHolderArtist = viewModel.playerHolder.getArtist();

                    }
                    updateLiveDataRegistration(2, viewModelPlayerHolderArtist);


                    // Unlike the integer slots, a missing artist stays null and is passed to
                    // setText unchanged.
                    viewModelPlayerHolderArtistValue = viewModelPlayerHolderArtist != null ? viewModelPlayerHolderArtist.getValue() : null;
            }
            if ((dirtyFlags & 104L) != 0) {

                    LiveData<Integer> viewModelPlayerHolderDuration = null;
                    if (viewModel != null) {
                        if (!viewModel.observing) {
                            throw new IllegalStateException("NavigationViewModel not init yet.");
                        }
                        viewModelPlayerHolderDuration = viewModel.playerHolder.getDuration();

                    }
                    updateLiveDataRegistration(3, viewModelPlayerHolderDuration);


                    viewModelPlayerHolderDurationValue = ViewDataBinding.safeUnbox(
                            viewModelPlayerHolderDuration != null ? viewModelPlayerHolderDuration.getValue() : null);
            }
            if ((dirtyFlags & 112L) != 0) {

                    LiveData viewModelTitle = null;
                    if (viewModel != null) {
                        if (!viewModel.observing) {
                            throw new IllegalStateException("PlayerBottomBarViewModel not init yet.");
                        }
                        viewModelTitle = viewModel.title;
                    }
                    updateLiveDataRegistration(4, viewModelTitle);


                    viewModelTitleValue = (java.lang.CharSequence) (viewModelTitle != null ? viewModelTitle.getValue() : null);
            }
        }
        // The click listener is attached only on the first pass or after invalidateAll, because
        // neither a model swap nor a LiveData change sets bit 64.
        if ((dirtyFlags & 64L) != 0) {

            this.playPauseButton.setOnClickListener(playPauseClickListener);
        }
        if ((dirtyFlags & 97L) != 0) {

            this.playPauseButton.setImageResource(viewModelPlayerHolderPlayPauseIconValue);
        }
        if ((dirtyFlags & 104L) != 0) {

            // Max is applied before progress. ProgressBar clamps progress to its current max, so a
            // new position beyond the old max survives when both change in one pass.
            this.progressBar.setMax(viewModelPlayerHolderDurationValue);
        }
        if ((dirtyFlags & 98L) != 0) {

            this.progressBar.setProgress(viewModelPlayerHolderPlayProgressValue);
        }
        if ((dirtyFlags & 112L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleValue);
        }
        if ((dirtyFlags & 100L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelPlayerHolderArtistValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, including the initial 64 before the first pass.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits rather than adding to them. The single bit 64 is enough to
            // refresh everything because every update mask contains it.
            dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch value is the slot number given to updateLiveDataRegistration. A true return
        // makes the base class schedule a rebind for the bit that was just set.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPlayerHolderPlayPauseIcon((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelPlayerHolderPlayProgress((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelPlayerHolderArtist((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelPlayerHolderDuration((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPlayerHolderPlayPauseIcon(androidx.lifecycle.LiveData<java.lang.Integer> viewModelPlayerHolderPlayPauseIcon, int fieldId) {
        // A fieldId of 0 signals a change of the whole LiveData value. Any other id is ignored and
        // returns false. The handlers below follow the same rule for their own bits.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayerHolderPlayProgress(androidx.lifecycle.LiveData<java.lang.Integer> viewModelPlayerHolderPlayProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayerHolderArtist(androidx.lifecycle.LiveData<java.lang.String> viewModelPlayerHolderArtist, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayerHolderDuration(androidx.lifecycle.LiveData<java.lang.Integer> viewModelPlayerHolderDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1, the view model, is accepted, and any other id returns false. An
        // object of the wrong type fails the cast.
        if (1 == variableId) {
            setViewModel((BottomBarViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
