/*
 * Connects the player screen's controls to two models: a playback PlayerViewModel that supplies
 * title, artist, duration, progress and message, and playerStateViewModel that supplies button
 * icons and error text. Setters and LiveData change handlers only set bits in dirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits, re-reads and re-registers
 * the LiveData for each set bit, and writes the affected views. Button clicks come back through
 * onItemClick, keyed by the number each PositionClickListener was built with. Seek bar drags go
 * through the two nested listener classes and progressListener, which call into the playback
 * model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.data.MusicRepository;
import app.player.listeners.PlayModeIconFunction;
import app.player.listeners.PlayPauseIconFunction;
import app.ui.click.PositionClickListener;

import c.i.a.AppHelper;

import com.pelvalix.mirroring.tvcast.R;

import snow.player.PlayMode;
import snow.player.lifecycle.DurationTextFunction;
import snow.player.lifecycle.PlayerViewModel;
import snow.player.lifecycle.ProgressTextFunction;

import snow.player.PlayerClient;
import snow.player.PlayerState;
import snow.player.audio.MusicItem;

/**
 * Binds the player controls to a PlayerViewModel and to the player screen's state model
 * (playerStateViewModel, an app.player.listeners.PlayerViewModel). Each LiveData read in
 * executeBindings owns one dirty bit. Its change handler only marks that bit, and the next pass
 * refreshes just the views whose masks contain it.
 */
public class PlayerControlsBinding extends PlayerLayoutBinding implements PositionClickListener.ItemClickCallback {
  /**
   * Maps ids of views that have no binding expressions to slots 14–22 of the array mapBindings
   * fills; the constructor casts those slots into the superclass's view parameters, while slots
   * 0–13 hold the views whose tags it clears.
   */
  @Nullable
  public static final SparseIntArray viewIdIndexMap = new SparseIntArray();

  static {
    viewIdIndexMap.put(R.id.btnMiracastffgfg, 14);
    viewIdIndexMap.put(R.id.ivAlbumIcon, 15);
    viewIdIndexMap.put(R.id.btnSleepTimer, 16);
    viewIdIndexMap.put(R.id.btnEqualizer, 17);
    viewIdIndexMap.put(R.id.btnOptionMenu, 18);
    viewIdIndexMap.put(R.id.container_banner_adu, 19);
    viewIdIndexMap.put(com.applovin.sdk.R.id.ad_view_container, 20);
    viewIdIndexMap.put(R.id.bannerTextloading, 21);
    viewIdIndexMap.put(R.id.banner_footer, 22);
  }

  /**
   * Created once in the constructor and attached to their buttons only on a full refresh (bit
   * 0x10000), so they are never replaced afterwards.
   */
  @Nullable
  public final View.OnClickListener mFavoriteListener;
  @Nullable
  public final View.OnClickListener mSkipPreviousListener;
  @Nullable
  public final View.OnClickListener mPlayModeListener;
  @Nullable
  public final View.OnClickListener mPlayPauseListener;
  @Nullable
  public final View.OnClickListener mSkipNextListener;
  @Nullable
  public final View.OnClickListener mKeepScreenListener;

  // views
  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final ImageButton btnSkipPrevious;

  @NonNull
  public final ImageButton btnSkipNext;

  @NonNull
  public final SeekBar seekBar;
  /**
   * Reused across passes: executeBindings creates each one the first time and afterwards only
   * repoints its value at the current playerViewModel.
   */
  public PlayerControlsBinding.SeekBarStartListener seekBarStartListener;
  public PlayerControlsBinding.SeekBarStopListener seekBarStopListener;
  // listeners
  public InverseBindingListener progressListener = new InverseBindingListener() {
    // Passed to the seek bar as its attribute-changed callback, so it runs when the bar's progress
    // changes. The value it sets on playProgress raises bit 0x1000 again, but the next setProgress
    // leaves the bar alone because it already shows that value.
    @Override
    public void onChange() {
      // Writes the seek bar position back into the player's progress
      int progressValue = seekBar.getProgress();
      // With no model, or a model without a progress LiveData, the dragged value is not stored
      // anywhere.
      PlayerViewModel viewModel = playerViewModel;
      if (viewModel != null) {
        MutableLiveData<Integer> viewModelProgress = viewModel.getPlayProgress();
        if (viewModelProgress != null) {
          viewModelProgress.setValue(progressValue);
        }
      }
    }
  };
  // state
  public long dirtyFlags = -1L;
  /**
   * mapBindings walks the inflated layout and fills a 23-slot view array, indexed by binding tag
   * or by viewIdIndexMap, which the private constructor then unpacks.
   */
  public PlayerControlsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, viewIdIndexMap));
  }

  private PlayerControlsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 14 is the number of LiveData slots, one per case in onFieldChange; the views are passed in
    // the superclass's fixed parameter order.
    super(bindingComponent, root, 14, (FrameLayout) bindings[20], (FrameLayout) bindings[22],
        (TextView) bindings[21], (ImageButton) bindings[17], (ImageButton) bindings[10],
        (ImageButton) bindings[5], (ImageButton) bindings[14], (ImageButton) bindings[18],
        (ImageButton) bindings[4], (ImageButton) bindings[12], (ImageButton) bindings[16],
        (LinearLayout) bindings[19], (ImageView) bindings[15], (TextView) bindings[2],
        (TextView) bindings[3], (TextView) bindings[6], (TextView) bindings[9],
        (TextView) bindings[7], (TextView) bindings[1]);

    // The tags were only needed so mapBindings could find these views, and they are cleared once
    // each view is held in a field.
    this.btnFavorite.setTag(null);
    this.btnKeepScreenOn.setTag(null);
    this.btnPlayMode.setTag(null);
    this.btnPlayPause.setTag(null);
    this.controlsLayout = (LinearLayout) bindings[0];
    this.controlsLayout.setTag(null);
    this.btnSkipPrevious = (ImageButton) bindings[11];
    this.btnSkipPrevious.setTag(null);
    this.btnSkipNext = (ImageButton) bindings[13];
    this.btnSkipNext.setTag(null);
    this.seekBar = (SeekBar) bindings[8];
    this.seekBar.setTag(null);
    this.tvTitle.setTag(null);
    this.tvDuration.setTag(null);
    this.tvArtist.setTag(null);
    this.tvErrorMessage.setTag(null);
    this.tvProgress.setTag(null);
    this.tvMessage.setTag(null);
    setRootTag(root);

    // Each number matches a case in onItemClick: 1 play mode, 2 keep screen on, 3 favorite, 4
    // previous, 5 play/pause, 6 next.
    mFavoriteListener = new PositionClickListener(this, 3);
    mSkipPreviousListener = new PositionClickListener(this, 4);
    mPlayModeListener = new PositionClickListener(this, 1);
    mPlayPauseListener = new PositionClickListener(this, 5);
    mSkipNextListener = new PositionClickListener(this, 6);
    mKeepScreenListener = new PositionClickListener(this, 2);
    // Replaces the initial all-ones dirtyFlags with the full-refresh bit and schedules the first
    // pass, which is also the pass that attaches these click handlers.
    invalidateAll();
  }

  /**
   * Cases 1–3 act on playerStateViewModel and cases 4–6 on playerViewModel. Each case does nothing
   * when its model is null, cases 1 and 3 also require initialized, and unknown positions are
   * ignored.
   */
  @Override
  public final void onItemClick(int position, View view) {
    switch(position) {
      case 1: {
        app.player.listeners.PlayerViewModel playerStateViewModel = this.playerStateViewModel;
        // cycles LOOP -> SHUFFLE -> PLAYLIST_LOOP -> LOOP
        if (playerStateViewModel != null && playerStateViewModel.initialized) {
          PlayerClient client = playerStateViewModel.player.getPlayerClient();
          // The next mode is chosen from the current mode's ordinal: 0 sets LOOP, 1 sets SHUFFLE,
          // 2 sets PLAYLIST_LOOP, and any higher ordinal leaves the mode as it is.
          switch (client.playerState.playMode.ordinal()) {
            case 0:
              client.setPlayMode(PlayMode.LOOP);
              break;
            case 1:
              client.setPlayMode(PlayMode.SHUFFLE);
              break;
            case 2:
              client.setPlayMode(PlayMode.PLAYLIST_LOOP);
              break;
            default:
              break;
          }
        }
        break;
      }
      case 2: {
        app.player.listeners.PlayerViewModel playerStateViewModel = this.playerStateViewModel;
        if (playerStateViewModel != null) {
          // keepScreenOn and its icon change together in one step; the break after the off branch
          // keeps the on branch from running as well.
          if (playerStateViewModel.keepScreenOn.getValue().booleanValue()) {
            playerStateViewModel.keepScreenOn.setValue(Boolean.FALSE);
            playerStateViewModel.keepScreenIcon.setValue(R.drawable.ic_keep_screen_on_false);
            break;
          }
          playerStateViewModel.keepScreenOn.setValue(Boolean.TRUE);
          playerStateViewModel.keepScreenIcon.setValue(R.drawable.ic_keep_screen_on_true);
        }
        break;
      }
      case 3: {
        app.player.listeners.PlayerViewModel playerStateViewModel = this.playerStateViewModel;
        if (playerStateViewModel != null && playerStateViewModel.initialized) {
          // A favorite can only be toggled while an item is playing, so with no item the click is
          // ignored. The item is converted to a repository entity before the toggle.
          MusicItem musicItem = playerStateViewModel.player.getPlayingMusicItem().getValue();
          if (musicItem == null) {
            break;
          }
          MusicRepository.getInstance().toggleFavorite(AppHelper.toMusicEntity(musicItem));
        }
        break;
      }
      case 4: {
        PlayerViewModel viewModel = this.playerViewModel;
        if (viewModel!=null) viewModel.skipToPrevious();
        break;
      }
      case 5: {
        PlayerViewModel viewModel = this.playerViewModel;
        if (viewModel!=null) viewModel.playPause();
        break;
      }
      case 6: {
        PlayerViewModel viewModel = this.playerViewModel;
        if (viewModel!=null) viewModel.skipToNext();
        break;
      }
      default:
        break;
    }
  }

  /**
   * The flags are overwritten rather than ORed, and that is enough: 0x10000 is part of every mask
   * in executeBindings, so this one bit refreshes every view and listener.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x10000L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Returns true while any bit is waiting for executeBindings, which clears them all at the
    // start of each pass.
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Ids 5 and 4 are the same ids the setters pass to notifyPropertyChanged. Any other id returns
    // false without changing anything, which tells the caller this layout has no such variable.
    boolean variableSet = true;
    if (5 == variableId) {
        setPlayerViewModel((PlayerViewModel) variable);
    }
    else if (4 == variableId) {
        setPlayerStateViewModel((app.player.listeners.PlayerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPlayerStateViewModel(@Nullable app.player.listeners.PlayerViewModel playerStateViewModel) {
    // Bit 0x8000 is part of every player state mask, so all views fed by this model refresh on the
    // next pass.
    this.playerStateViewModel = playerStateViewModel;
    synchronized(this) {
      this.dirtyFlags |= 0x8000L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setPlayerViewModel(@Nullable PlayerViewModel playerViewModel) {
    // Bit 0x4000 is part of every playerViewModel mask, so every view fed by this model, plus the
    // seek bar listeners, refreshes on the next pass.
    this.playerViewModel = playerViewModel;
    synchronized(this) {
        dirtyFlags |= 0x4000L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot that executeBindings passed to updateLiveDataRegistration, and slot
    // n routes to the handler for bit 1<<n; for example slot 9, the duration text, sets 0x200.
    // Returning true reports that a rebind is needed, while an unknown slot returns false.
    switch (localFieldId) {
      case 0 :
        return onChangePlayerStateViewModelKeepScreenIcon((LiveData<Integer>) object, fieldId);
      case 1 :
        return onChangePlayerStateViewModelFavoriteIcon((LiveData<Integer>) object, fieldId);
      case 2 :
        return onChangePlayerViewModelDuration((LiveData<Integer>) object, fieldId);
      case 3 :
        return onChangePlayerViewModelTitle((LiveData<String>) object, fieldId);
      case 4 :
        return onChangePlayerViewModelArtist((LiveData<String>) object, fieldId);
      case 5 :
        return onChangePlayerStateViewModelPlayModeIcon((LiveData<Integer>) object, fieldId);
      case 6 :
        return onChangePlayerViewModelMessageVisible((LiveData<Boolean>) object, fieldId);
      case 7 :
        return onChangePlayerStateViewModelErrorMessage((LiveData<String>) object, fieldId);
      case 8 :
        return onChangePlayerStateViewModelPlayPauseIcon((LiveData<Integer>) object, fieldId);
      case 9 :
        return onChangePlayerViewModelDurationText((LiveData<String>) object, fieldId);
      case 10 :
        return onChangePlayerStateViewModelErrorMessageVisibility((MutableLiveData<Integer>) object, fieldId);
      case 11 :
        return onChangePlayerViewModelMessage((LiveData<String>) object, fieldId);
      case 12 :
        return onChangePlayerViewModelPlayProgress((MutableLiveData<Integer>) object, fieldId);
      case 13 :
        return onChangePlayerViewModelProgressText((LiveData<String>) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0, a change of the whole LiveData value, marks the bit. Every handler below
   * follows the same pattern with its own bit.
   */
  private boolean onChangePlayerStateViewModelKeepScreenIcon(LiveData<Integer> playerStateViewModelKeepScreenIcon,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePlayerStateViewModelFavoriteIcon(LiveData<Integer> playerStateViewModelFavoriteIcon,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePlayerViewModelDuration(LiveData<Integer> playerViewModelDuration,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePlayerViewModelTitle(LiveData<String> playerViewModelTitle,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePlayerViewModelArtist(LiveData<String> playerViewModelArtist,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePlayerStateViewModelPlayModeIcon(LiveData<Integer> playerStateViewModelPlayModeIcon,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePlayerViewModelMessageVisible(LiveData<Boolean> playerViewModelMessageVisible,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePlayerStateViewModelErrorMessage(LiveData<String> playerStateViewModelErrorMessage,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePlayerStateViewModelPlayPauseIcon(LiveData<Integer> playerStateViewModelPlayPauseIcon,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePlayerViewModelDurationText(LiveData<String> playerViewModelDurationText,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePlayerStateViewModelErrorMessageVisibility(MutableLiveData<Integer> playerStateViewModelErrorMessageVisibility,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePlayerViewModelMessage(LiveData<String> playerViewModelMessage,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePlayerViewModelPlayProgress(MutableLiveData<Integer> playerViewModelPlayProgress,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1000L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x2000 refreshes only tvProgress. Bit 0x1000 from playProgress moves the seek bar but does
   * not rewrite this text, which comes from its own mapped LiveData.
   */
  private boolean onChangePlayerViewModelProgressText(LiveData<String> playerViewModelProgressText,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2000L;
      }
      return true;
    }
    return false;
  }

  /**
   * All locals start at 0 or null, and those are the values a view receives when its model or
   * LiveData is missing in this pass.
   */
  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The flags are snapshotted and zeroed under the lock, so a change that arrives mid-pass sets
    // a fresh bit and is handled by the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Both models are copied into locals once, so the whole pass reads the same pair of
    // references.
    PlayerViewModel playerViewModel = this.playerViewModel;
    app.player.listeners.PlayerViewModel playerStateViewModel = this.playerStateViewModel;
    PlayerControlsBinding.SeekBarStartListener playerViewModelSeekBarStartListener = null;
    PlayerControlsBinding.SeekBarStopListener playerViewModelSeekBarStopListener = null;
    int playerViewModelDurationValue = 0;
    String playerViewModelArtistValue = null;
    int playerViewModelProgressValue = 0;
    String playerViewModelProgressTextValue = null;
    String playerViewModelDurationTextValue = null;
    String playerViewModelTitleValue = null;
    int playerViewModelMessageVisibility = 0;
    String playerViewModelMessageValue = null;
    int playerStateViewModelPlayPauseIconValue = 0;
    int playerStateViewModelKeepScreenIconValue = 0;
    String playerStateViewModelErrorMessageValue = null;
    int playerStateViewModelErrorMessageVisibilityValue = 0;
    int playerStateViewModelFavoriteIconValue = 0;
    int playerStateViewModelPlayModeIconValue = 0;

    // 0x17a5c joins every playerViewModel slot bit with 0x4000 and 0x10000, so this block is
    // skipped when only player state bits are set.
    if ((dirtyFlags & 0x17a5cL) != 0) {
        // Listeners are updated only when the model was replaced or on a full refresh. With a null
        // model both stay null, so the seek bar gets no start or stop callbacks.
        if ((dirtyFlags & 0x14000L) != 0 && playerViewModel != null) {
            // read seek bar listeners bound to playerViewModel
            playerViewModelSeekBarStartListener = this.seekBarStartListener;
            if (playerViewModelSeekBarStartListener == null) {
                playerViewModelSeekBarStartListener = new PlayerControlsBinding.SeekBarStartListener();
                this.seekBarStartListener = playerViewModelSeekBarStartListener;
            }
            playerViewModelSeekBarStartListener.value = playerViewModel;
            playerViewModelSeekBarStopListener = this.seekBarStopListener;
            if (playerViewModelSeekBarStopListener == null) {
                playerViewModelSeekBarStopListener = new PlayerControlsBinding.SeekBarStopListener();
                this.seekBarStopListener = playerViewModelSeekBarStopListener;
            }
            playerViewModelSeekBarStopListener.value = playerViewModel;
        }
        if ((dirtyFlags & 0x14004L) != 0) {
                LiveData<Integer> playerViewModelDuration = null;
                if (playerViewModel != null) {
                    // read playerViewModel.getDuration()
                    playerViewModelDuration = playerViewModel.getDuration();
                }
                // Re-registering on each pass points slot 2 at the current model's LiveData, or
                // clears it when the model is null, so later duration changes set bit 0x4.
                updateLiveDataRegistration(2, playerViewModelDuration);

                // safeUnbox turns a missing Integer into 0, so the seek bar max becomes 0 when
                // there is no model or no value yet.
                playerViewModelDurationValue = ViewDataBinding.safeUnbox(playerViewModelDuration != null ? playerViewModelDuration.getValue() : null);
        }
        if ((dirtyFlags & 0x14008L) != 0) {
                LiveData<String> playerViewModelTitle = null;
                if (playerViewModel != null) {
                    // read playerViewModel.getTitle()
                    playerViewModelTitle = playerViewModel.getTitle();
                }
                updateLiveDataRegistration(3, playerViewModelTitle);

                if (playerViewModelTitle != null) {
                    playerViewModelTitleValue = playerViewModelTitle.getValue();
                }
        }
        if ((dirtyFlags & 0x14010L) != 0) {
                LiveData<String> playerViewModelArtist = null;
                if (playerViewModel != null) {
                    // read playerViewModel.getArtist()
                    playerViewModelArtist = playerViewModel.getArtist();
                }
                updateLiveDataRegistration(4, playerViewModelArtist);

                if (playerViewModelArtist != null) {
                    playerViewModelArtistValue = playerViewModelArtist.getValue();
                }
        }
        if ((dirtyFlags & 0x14040L) != 0) {
                LiveData<Boolean> playerViewModelMessageVisible = null;
                if (playerViewModel != null) {
                    // Reading messageVisible from a model that is not initialized throws, so a
                    // PlayerViewModel must be initialized before it is bound here.
                    if (!playerViewModel.initialized) {
                        throw new IllegalStateException("PlayerViewModel not initialized yet.");
                    }
                    // read playerViewModel.messageVisible
                    playerViewModelMessageVisible = playerViewModel.messageVisible;
                }
                updateLiveDataRegistration(6, playerViewModelMessageVisible);

                boolean playerViewModelMessageVisibleValue = ViewDataBinding.safeUnbox(playerViewModelMessageVisible != null ? playerViewModelMessageVisible.getValue() : null);
                if ((dirtyFlags & 0x14040L) != 0) {
                    if (playerViewModelMessageVisibleValue) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                // read playerViewModel.messageVisible.getValue() ? View.VISIBLE : View.GONE
                playerViewModelMessageVisibility = playerViewModelMessageVisibleValue ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x14200L) != 0) {
                LiveData<String> playerViewModelDurationText = null;
                // A new mapped LiveData is built from duration on each pass that reaches this
                // point, and registering it on slot 9 replaces the one from the previous pass.
                if (playerViewModel != null) {
                    if (!playerViewModel.initialized) {
                        throw new IllegalStateException("PlayerViewModel not initialized yet.");
                    }
                    // read playerViewModel.duration mapped to text
                    playerViewModelDurationText = Transformations.map(playerViewModel.duration, new DurationTextFunction(playerViewModel));
                }
                updateLiveDataRegistration(9, playerViewModelDurationText);

                if (playerViewModelDurationText != null) {
                    playerViewModelDurationTextValue = playerViewModelDurationText.getValue();
                }
        }
        if ((dirtyFlags & 0x14800L) != 0) {
                LiveData<String> playerViewModelMessage = null;
                if (playerViewModel != null) {
                    // read playerViewModel.getMessage()
                    playerViewModelMessage = playerViewModel.getMessage();
                }
                updateLiveDataRegistration(11, playerViewModelMessage);

                if (playerViewModelMessage != null) {
                    playerViewModelMessageValue = playerViewModelMessage.getValue();
                }
        }
        if ((dirtyFlags & 0x15000L) != 0) {
                MutableLiveData<Integer> playerViewModelProgress = null;
                if (playerViewModel != null) {
                    // read playerViewModel.getPlayProgress()
                    playerViewModelProgress = playerViewModel.getPlayProgress();
                }
                updateLiveDataRegistration(12, playerViewModelProgress);

                // Progress is in the seek bar's own units. The stop listener multiplies this unit
                // by 1000 before seeking, and the forbidden-seek path divides by 1000 when writing
                // the position back.
                playerViewModelProgressValue = ViewDataBinding.safeUnbox(playerViewModelProgress != null ? playerViewModelProgress.getValue() : null);
        }
        if ((dirtyFlags & 0x16000L) != 0) {
                LiveData<String> playerViewModelProgressText = null;
                // Follows the same initialization rule as messageVisible; tvProgress gets
                // playProgress passed through ProgressTextFunction.
                if (playerViewModel != null) {
                    if (!playerViewModel.initialized) {
                        throw new IllegalStateException("PlayerViewModel not initialized yet.");
                    }
                    // read playerViewModel.playProgress mapped to text
                    playerViewModelProgressText = Transformations.map(playerViewModel.playProgress, new ProgressTextFunction(playerViewModel));
                }
                updateLiveDataRegistration(13, playerViewModelProgressText);

                if (playerViewModelProgressText != null) {
                    playerViewModelProgressTextValue = playerViewModelProgressText.getValue();
                }
        }
    }
    // 0x185a3 joins every playerStateViewModel slot bit with 0x8000 and 0x10000.
    if ((dirtyFlags & 0x185a3L) != 0) {
        // Each sub-block here and in the playerViewModel block uses the same mask as the view
        // update below it, so a value is computed exactly on the passes where its view is written.
        if ((dirtyFlags & 0x18001L) != 0) {
                LiveData<Integer> playerStateViewModelKeepScreenIcon = null;
                if (playerStateViewModel != null) {
                    // read playerStateViewModel.keepScreenIcon
                    playerStateViewModelKeepScreenIcon = playerStateViewModel.keepScreenIcon;
                }
                updateLiveDataRegistration(0, playerStateViewModelKeepScreenIcon);

                playerStateViewModelKeepScreenIconValue = ViewDataBinding.safeUnbox(playerStateViewModelKeepScreenIcon != null ? playerStateViewModelKeepScreenIcon.getValue() : null);
        }
        if ((dirtyFlags & 0x18002L) != 0) {
                LiveData<Integer> playerStateViewModelFavoriteIcon = null;
                if (playerStateViewModel != null) {
                    // read playerStateViewModel.favoriteIcon
                    playerStateViewModelFavoriteIcon = playerStateViewModel.favoriteIcon;
                }
                updateLiveDataRegistration(1, playerStateViewModelFavoriteIcon);

                playerStateViewModelFavoriteIconValue = ViewDataBinding.safeUnbox(playerStateViewModelFavoriteIcon != null ? playerStateViewModelFavoriteIcon.getValue() : null);
        }
        if ((dirtyFlags & 0x18020L) != 0) {
                LiveData<Integer> playerStateViewModelPlayModeIcon = null;
                if (playerStateViewModel != null) {
                    // Both the player state model and its own PlayerViewModel must be initialized,
                    // or this throws.
                    if (!playerStateViewModel.initialized) {
                        throw new IllegalStateException("NavigationViewModel not init yet.");
                    }
                    PlayerViewModel playerStateViewModelPlayer = playerStateViewModel.player;
                    if (!playerStateViewModelPlayer.initialized) {
                        throw new IllegalStateException("PlayerViewModel not initialized yet.");
                    }
                    // read play mode icon
                    playerStateViewModelPlayModeIcon = Transformations.map(playerStateViewModelPlayer.playMode, PlayModeIconFunction.instance);
                }
                updateLiveDataRegistration(5, playerStateViewModelPlayModeIcon);

                playerStateViewModelPlayModeIconValue = ViewDataBinding.safeUnbox(playerStateViewModelPlayModeIcon != null ? playerStateViewModelPlayModeIcon.getValue() : null);
        }
        if ((dirtyFlags & 0x18080L) != 0) {
                LiveData<String> playerStateViewModelErrorMessage = null;
                if (playerStateViewModel != null) {
                    // read playerStateViewModel.errorMessage
                    playerStateViewModelErrorMessage = playerStateViewModel.errorMessage;
                }
                updateLiveDataRegistration(7, playerStateViewModelErrorMessage);

                if (playerStateViewModelErrorMessage != null) {
                    playerStateViewModelErrorMessageValue = playerStateViewModelErrorMessage.getValue();
                }
        }
        if ((dirtyFlags & 0x18100L) != 0) {
                LiveData<Integer> playerStateViewModelPlayPauseIcon = null;
                if (playerStateViewModel != null) {
                    // The play/pause icon only checks that playerStateViewModel is initialized;
                    // the playback state of its player is mapped through PlayPauseIconFunction.
                    if (!playerStateViewModel.initialized) {
                        throw new IllegalStateException("NavigationViewModel not init yet.");
                    }
                    // read play/pause icon
                    playerStateViewModelPlayPauseIcon = Transformations.map(playerStateViewModel.player.getPlaybackState(), PlayPauseIconFunction.instance);
                }
                updateLiveDataRegistration(8, playerStateViewModelPlayPauseIcon);

                playerStateViewModelPlayPauseIconValue = ViewDataBinding.safeUnbox(playerStateViewModelPlayPauseIcon != null ? playerStateViewModelPlayPauseIcon.getValue() : null);
        }
        // This value goes straight to setVisibility below, so it must hold a View visibility
        // constant. A missing value becomes 0, which equals View.VISIBLE.
        if ((dirtyFlags & 0x18400L) != 0) {
                MutableLiveData<Integer> playerStateViewModelErrorMessageVisibility = null;
                if (playerStateViewModel != null) {
                    // read playerStateViewModel.errorMessageVisibility
                    playerStateViewModelErrorMessageVisibility = playerStateViewModel.errorMessageVisibility;
                }
                updateLiveDataRegistration(10, playerStateViewModelErrorMessageVisibility);

                playerStateViewModelErrorMessageVisibilityValue = ViewDataBinding.safeUnbox(playerStateViewModelErrorMessageVisibility != null ? playerStateViewModelErrorMessageVisibility.getValue() : null);
        }
    }
    // batch finished
    if ((dirtyFlags & 0x10000L) != 0) {
        // Click handlers are attached only on a full refresh, and the constructor's invalidateAll
        // guarantees that one such pass happens.
        this.btnFavorite.setOnClickListener(mFavoriteListener);
        this.btnKeepScreenOn.setOnClickListener(mKeepScreenListener);
        this.btnPlayMode.setOnClickListener(mPlayModeListener);
        this.btnPlayPause.setOnClickListener(mPlayPauseListener);
        this.btnSkipPrevious.setOnClickListener(mSkipPreviousListener);
        this.btnSkipNext.setOnClickListener(mSkipNextListener);
    }
    if ((dirtyFlags & 0x18002L) != 0) {
        this.btnFavorite.setImageResource(playerStateViewModelFavoriteIconValue);
    }
    if ((dirtyFlags & 0x18001L) != 0) {
        this.btnKeepScreenOn.setImageResource(playerStateViewModelKeepScreenIconValue);
    }
    if ((dirtyFlags & 0x18020L) != 0) {
        this.btnPlayMode.setImageResource(playerStateViewModelPlayModeIconValue);
    }
    if ((dirtyFlags & 0x18100L) != 0) {
        // btnPlayPause shows the play/pause icon derived from the playback state.
        this.btnPlayPause.setImageResource(playerStateViewModelPlayPauseIconValue);
    }
    if ((dirtyFlags & 0x14004L) != 0) {
        // When duration and progress change in the same pass, the max is set before the progress
        // so the new position is not clamped to the old max. For example, with an old max of 120
        // and a new duration of 300, setting progress 200 first would leave the bar at 120.
        this.seekBar.setMax(playerViewModelDurationValue);
    }
    if ((dirtyFlags & 0x15000L) != 0) {
        // SeekBarBindingAdapter skips setProgress when the bar already shows the value, so the
        // write-back from progressListener does not cause a loop.
        SeekBarBindingAdapter.setProgress(this.seekBar, playerViewModelProgressValue);
    }
    if ((dirtyFlags & 0x14000L) != 0) {
        // Null is passed for the progress-changed callback; progressListener is the
        // attribute-changed callback that pushes user drags into playProgress.
        SeekBarBindingAdapter.setOnSeekBarChangeListener(this.seekBar, playerViewModelSeekBarStartListener, playerViewModelSeekBarStopListener, null, progressListener);
    }
    if ((dirtyFlags & 0x14010L) != 0) {
        TextViewBindingAdapter.setText(this.tvArtist, playerViewModelArtistValue);
    }
    if ((dirtyFlags & 0x18080L) != 0) {
        TextViewBindingAdapter.setText(this.tvErrorMessage, playerStateViewModelErrorMessageValue);
    }
    if ((dirtyFlags & 0x18400L) != 0) {
        this.tvErrorMessage.setVisibility(playerStateViewModelErrorMessageVisibilityValue);
    }
    if ((dirtyFlags & 0x14800L) != 0) {
        // tvMessage shows the message text. Its visibility follows messageVisible: true gives
        // VISIBLE, while false or a missing value gives GONE.
        TextViewBindingAdapter.setText(this.tvMessage, playerViewModelMessageValue);
    }
    if ((dirtyFlags & 0x14040L) != 0) {
        // The value passed here is VISIBLE or GONE, never INVISIBLE, so a hidden message takes up
        // no space.
        this.tvMessage.setVisibility(playerViewModelMessageVisibility);
    }
    if ((dirtyFlags & 0x14200L) != 0) {
        // tvDuration shows the duration text, and tvProgress shows the progress text.
        TextViewBindingAdapter.setText(this.tvDuration, playerViewModelDurationTextValue);
    }
    if ((dirtyFlags & 0x16000L) != 0) {
        TextViewBindingAdapter.setText(this.tvProgress, playerViewModelProgressTextValue);
    }
    if ((dirtyFlags & 0x14008L) != 0) {
        TextViewBindingAdapter.setText(this.tvTitle, playerViewModelTitleValue);
    }
  }
  // Listener Stub Implementations
  public static class SeekBarStartListener implements SeekBarBindingAdapter.OnStartTrackingTouch {
      /**
       * Assigned in executeBindings before the listener is handed to the seek bar, and repointed
       * whenever playerViewModel is replaced.
       */
      public PlayerViewModel value;

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
          // Calls cancelProgressUpdate on the bound model when a drag starts; the stop listener
          // either restarts the progress timer or seeks when the drag ends.
          this.value.cancelProgressUpdate();
      }
    }
  public static class SeekBarStopListener implements SeekBarBindingAdapter.OnStopTrackingTouch {
      public PlayerViewModel value;

      /**
       * When the player is connected and forbids seeking, the drag is discarded. A playing,
       * unstalled player restarts the progress timer from the recorded state, and otherwise the
       * bar is reset to the recorded position. In every other case, including a disconnected
       * client, the player seeks to the position where the thumb was released.
       */
      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
          PlayerViewModel viewModel = this.value;
          if (viewModel.initialized) {
              PlayerClient client = viewModel.playerClient;
              if (!client.notConnected() && client.playerState.isForbidSeek()) {
                  // seeking not applied: restore the progress from the player state
                  if (viewModel.playerClient.isPlaying()) {
                      PlayerClient currentClient = viewModel.playerClient;
                      PlayerState state = currentClient.playerState;
                      if (!state.stalled) {
                          // The timer restarts from the recorded progress, the time it was
                          // recorded and the playing item's duration, and the return skips the
                          // reset below.
                          viewModel.progressTimer.start(state.playProgress, state.playProgressUpdateTime, currentClient.getPlayingMusicItemDuration());
                          return;
                      }
                  }
                  // Player state positions are in milliseconds and the bar counts seconds, so a
                  // recorded 42500 ms becomes 42 after integer division.
                  viewModel.playProgress.setValue(viewModel.playerClient.playerState.playProgress / 1000);
              } else {
                  // The bar value is converted to milliseconds, so 95 becomes seekTo(95000), and
                  // the progress timer is cancelled before the seek is issued.
                  int position = seekBar.getProgress() * 1000;
                  if (viewModel.initialized) {
                      viewModel.progressTimer.cancel();
                      viewModel.playerClient.seekTo(position);
                  }
              }
          }
      }
    }

}
