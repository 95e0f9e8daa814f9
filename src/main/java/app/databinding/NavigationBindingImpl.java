/*
 * Binds the navigation layout to a NowPlayingViewModel: it locates the views, routes button clicks
 * to player and navigation actions, and copies player state from LiveData into the views. Bits in
 * pendingFlags record what changed. setNavigationViewModel, invalidateAll and the LiveData
 * callbacks in onFieldChange set bits and request a rebind, and executeBindings later reads and
 * clears them under the object's lock and refreshes only the affected views. Six observed LiveData
 * slots, 0 to 5, each own one flag bit, while bit 0x40 marks a new view model and 0x80 a full
 * refresh. All button listeners funnel into one onItemClick switch keyed by a small integer.
 */
package app.databinding;

import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.data.MusicRepository;
import app.navigation.player.NowPlayingViewModel;
import app.navigation.player.PlayIconMapper;
import app.ui.click.PositionClickListener;

import com.safedk.android.utils.Logger;
import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.activity.browser.musiclist.MusicListBrowserActivity;
import com.pelvalix.mirroring.tvcast.activity.search.SearchActivity;
import com.pelvalix.mirroring.tvcast.activity.setting.SettingActivity;

import java.util.Objects;

import snow.player.audio.MusicItem;

/**
 * Serves as the callback for every PositionClickListener it creates, so each click arrives in
 * onItemClick with the number given at construction.
 */
public class NavigationBindingImpl extends NavigationBinding implements PositionClickListener.ItemClickCallback {

    /**
     * Maps layout view ids to slots 11 to 24 of the 25-slot array built by mapBindings; slots 0 to
     * 10 hold the views whose tags the constructor clears afterwards.
     */
    @Nullable
    public static final SparseIntArray VIEW_ID_INDEX_MAP;

    static {
        VIEW_ID_INDEX_MAP = new SparseIntArray();
        VIEW_ID_INDEX_MAP.put(R.id.btnMiracast, 11);
        VIEW_ID_INDEX_MAP.put(R.id.ivDisk, 12);
        VIEW_ID_INDEX_MAP.put(R.id.itemLocalMusic, 13);
        VIEW_ID_INDEX_MAP.put(R.id.itemFavorite, 14);
        VIEW_ID_INDEX_MAP.put(R.id.itemArtist, 15);
        VIEW_ID_INDEX_MAP.put(R.id.itemAlbum, 16);
        VIEW_ID_INDEX_MAP.put(R.id.itemHistory, 17);
        VIEW_ID_INDEX_MAP.put(R.id.divider, 18);
        VIEW_ID_INDEX_MAP.put(R.id.divider1, 19);
        VIEW_ID_INDEX_MAP.put(R.id.container_banner_adu, 20);
        VIEW_ID_INDEX_MAP.put(R.id.bannerContainerIrn, 21);
        VIEW_ID_INDEX_MAP.put(R.id.bannerTextloading, 22);
        VIEW_ID_INDEX_MAP.put(com.applovin.sdk.R.id.ad_view_container, 23);
        VIEW_ID_INDEX_MAP.put(R.id.banner_footer, 24);
    }

    @Nullable
    public final View.OnClickListener nextClickListener;
    @Nullable
    public final View.OnClickListener previousClickListener;
    @Nullable
    public final View.OnClickListener settingsClickListener;
    @Nullable
    public final View.OnClickListener playPauseClickListener;
    @Nullable
    public final View.OnClickListener favoriteClickListener;
    @Nullable
    public final View.OnClickListener searchClickListener;

    /**
     * Stays null until a rebind sees a non-null view model.
     */
    public MusicListClickListener musicListClickListener;
    /**
     * Bits: 0x01 play/pause icon, 0x02 title, 0x04 favorite icon, 0x08 artist, 0x10 progress, 0x20
     * duration, 0x40 view model, 0x80 full refresh. Apart from the constructor, every write
     * happens inside a synchronized (this) block.
     */
    public long pendingFlags;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageButton previousButton;
    @NonNull
    public final ImageButton nextButton;

    public NavigationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        // mapBindings fills a 25-slot array from the root view; the private constructor then casts
        // each slot to its view type, so each slot index and its cast must match the layout.
        this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 25, null, VIEW_ID_INDEX_MAP));
    }

    private NavigationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView,
                                  @Nullable Object[] bindings) {
        // Passes 6 as the count of LiveData slots used by updateLiveDataRegistration. Arguments
        // follow the base constructor's order, so for example bindings[3] becomes subtitleText and
        // bindings[4] becomes titleText.
        super(bindingComponent, rootView, 6,
                (FrameLayout) bindings[23],
                (FrameLayout) bindings[21],
                (FrameLayout) bindings[24],
                (TextView) bindings[22],
                (ImageButton) bindings[6],
                (ImageButton) bindings[11],
                (ImageButton) bindings[8],
                (ImageButton) bindings[2],
                (LinearLayout) bindings[20],
                (FrameLayout) bindings[18],
                (FrameLayout) bindings[19],
                (LinearLayout) bindings[16],
                (LinearLayout) bindings[15],
                (LinearLayout) bindings[14],
                (LinearLayout) bindings[17],
                (LinearLayout) bindings[13],
                (LinearLayout) bindings[5],
                (ImageView) bindings[12],
                (LinearLayout) bindings[1],
                (TextView) bindings[4],
                (TextView) bindings[3]);
        // Marks everything dirty first; invalidateAll at the end narrows this to 0x80, which every
        // mask in executeBindings includes.
        this.pendingFlags = -1;

        // Clears the tags on the views that mapBindings found by tag rather than by id.
        this.favoriteButton.setTag(null);
        this.playPauseButton.setTag(null);
        this.settingsButton.setTag(null);
        this.musicListsItem.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[10];
        this.progressBar.setTag(null);
        this.previousButton = (ImageButton) bindings[7];
        this.previousButton.setTag(null);
        this.nextButton = (ImageButton) bindings[9];
        this.nextButton.setTag(null);
        this.searchItem.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);

        // Attaches this binding to the root view so it can be looked up from that view later.
        this.setRootTag(rootView);
        // listeners
        this.nextClickListener = new PositionClickListener(this, 6);
        // Each number selects a case in onItemClick: 1 search, 2 settings, 3 favorite button, 4
        // previous, 5 play/pause button, 6 next.
        this.previousClickListener = new PositionClickListener(this, 4);
        this.settingsClickListener = new PositionClickListener(this, 2);
        this.playPauseClickListener = new PositionClickListener(this, 5);
        this.favoriteClickListener = new PositionClickListener(this, 3);
        this.searchClickListener = new PositionClickListener(this, 1);
        // Requests the first bind; the listeners above must already exist because executeBindings
        // attaches them under flag 0x80.
        invalidateAll();
    }

    @Override
    public final void onItemClick(int position, View v) {
        switch (position) {
            case 1: {
                NowPlayingViewModel nav = this.navigationViewModel;
                if (!(nav != null)) {
                    return;
                }

                Objects.requireNonNull(nav);
                // Starts SearchActivity with the MUSIC_LIST type and the fixed key
                // "__local_music".
                SearchActivity.start(v.getContext(), SearchActivity.SearchType.MUSIC_LIST, "__local_music");
                return;
            }
            case 2: {
                NowPlayingViewModel nav = this.navigationViewModel;
                if (!(nav != null)) {
                    return;
                }

                Objects.requireNonNull(nav);
                // Reads SHOW_ADS through AppHelper, with default 1, into showAdsCount, then writes
                // showAdsCount + 1 back; e.g. a stored 4 leaves showAdsCount at 4 and stores 5.
                nav.showAdsCount = c.i.a.AppHelper.getIntPrefOrDefault(v.getContext(), "SHOW_ADS", 1);
                c.i.a.AppHelper.putIntPref(v.getContext(), "SHOW_ADS", nav.showAdsCount + 1);
                Context context = v.getContext();
                startActivityLogged(context,
                        new Intent(context, SettingActivity.class));
                return;
            }
            case 3: {
                NowPlayingViewModel nav = this.navigationViewModel;
                if (!(nav != null && nav.isObserving)) {
                    return;
                }

                // Without a playing item the click does nothing; otherwise the item is converted
                // through AppHelper.toMusicEntity and passed to the repository's toggleFavorite.
                MusicItem musicItem = nav.playerController.getPlayingMusicItem().getValue();
                if (musicItem == null) {
                    return;
                }
                MusicRepository.getInstance().toggleFavorite(c.i.a.AppHelper.toMusicEntity(musicItem));
                return;
            }
            case 4: {
                NowPlayingViewModel nav = this.navigationViewModel;
                if (!(nav != null)) {
                    return;
                }

                // Previous, play/pause and next all require isObserving; a click before the model
                // is initialized throws instead of being ignored.
                if (nav.isObserving) {
                    nav.playerController.skipToPrevious();
                    return;
                } else throw new IllegalStateException("NavigationViewModel not init yet.");

            }
            case 5: {
                NowPlayingViewModel nav = this.navigationViewModel;
                if (!(nav != null)) {
                    return;
                }

                if (nav.isObserving) {
                    nav.playerController.playPause();
                    return;
                } else throw new IllegalStateException("NavigationViewModel not init yet.");

            }
            case 6: {
                NowPlayingViewModel nav = this.navigationViewModel;
                if (!(nav != null)) {
                    return;
                }

                if (nav.isObserving) {
                    nav.playerController.skipToNext();
                    return;
                } else throw new IllegalStateException("NavigationViewModel not init yet.");

            }
            default:
                return;
        }
    }

    @Override
    public void setNavigationViewModel(@Nullable NowPlayingViewModel navigationViewModel) {
        // The field is written before the flag and the rebind request, so the rebind reads the new
        // model. 0x40 appears in every data mask, so a new model refreshes every LiveData-driven
        // view and the music list listener. Id 3 is the same variable id that setVariable accepts.
        this.navigationViewModel = navigationViewModel;
        synchronized (this) {
            this.pendingFlags |= 0x40;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        // Takes and clears the flags as one step under the lock; a change reported while binding
        // sets fresh bits, and the next pass handles it instead of losing it.
        synchronized (this) {
            flags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        // Read once so that every branch below works from the same model even if the setter runs
        // meanwhile.
        NowPlayingViewModel navigationViewModel = this.navigationViewModel;

        // These defaults apply when no view model is set: icons, progress and maximum become 0
        // through safeUnbox of null, texts become null, and the music lists item loses its
        // listener.
        int playPauseIconValue = 0;
        int durationValue = 0;
        CharSequence titleValue = null;
        int progressValue = 0;
        int favoriteIconValue = 0;
        MusicListClickListener musicListListener = null;
        String subtitleValue = null;

        if ((flags & 0xff) != (long) 0) {
            // Each mask combines the full-refresh bit, the view-model bit and one source bit; 0xc1
            // is 0x80 | 0x40 | 0x01. E.g. if only the artist LiveData changed, flags is 0x08, so
            // only the 0xc8 block and the subtitle setter run.
            if ((flags & 0xc1) != (long) 0) {
                LiveData playPauseIcon;
                if (navigationViewModel != null) {
                    if (navigationViewModel.isObserving) {
                        // Transformations.map yields a new LiveData on each pass, and
                        // PlayIconMapper turns the playback state into an icon resource id.
                        playPauseIcon = Transformations.map(navigationViewModel.playerController.getPlaybackState(),
                                PlayIconMapper.instance);
                    } else
                        throw new IllegalStateException("NavigationViewModel not init yet.");
                } else
                    playPauseIcon = null;

                // Registering in slot 0 replaces the previously observed LiveData, and later
                // changes call onFieldChange(0, ...), which sets bit 0x01; a null source leaves
                // the slot unobserved.
                updateLiveDataRegistration(0, playPauseIcon);
                playPauseIconValue = safeUnbox((playPauseIcon != null) ? (Integer) playPauseIcon.getValue() : null);
            }
            if ((flags & 0xc0) != (long) 0) {
                // One listener instance is reused and pointed at the current view model. With no
                // view model, musicListListener stays null and the music lists item's listener is
                // cleared.
                if (navigationViewModel != null) {
                    if (this.musicListClickListener == null)
                        this.musicListClickListener = new MusicListClickListener();
                    musicListListener = this.musicListClickListener;
                    musicListListener.navigationViewModel = navigationViewModel;
                }
            }
            if ((flags & 0xc2) != (long) 0) {
                LiveData titleLiveData;
                if (navigationViewModel != null) {
                    if (navigationViewModel.isObserving) {
                        titleLiveData = navigationViewModel.titleText;
                    } else
                        throw new IllegalStateException("NavigationViewModel not init yet.");
                } else
                    titleLiveData = null;

                updateLiveDataRegistration(1, titleLiveData);
                if (titleLiveData != null) titleValue = (CharSequence) titleLiveData.getValue();
            }

            if ((flags & 0xc4) != (long) 0) {
                LiveData favoriteIconLiveData;
                if (navigationViewModel != null) {
                    // Unlike the other sources, iconResource is read without checking isObserving.
                    favoriteIconLiveData = navigationViewModel.iconResource;
                } else
                    favoriteIconLiveData = null;

                updateLiveDataRegistration(2, favoriteIconLiveData);
                favoriteIconValue = safeUnbox((favoriteIconLiveData != null) ? (Integer) favoriteIconLiveData.getValue() : null);
            }

            if ((flags & 0xc8) != (long) 0) {
                LiveData<String> subtitleLiveData;
                if (navigationViewModel != null) {
                    if (navigationViewModel.isObserving) {
                        subtitleLiveData = navigationViewModel.playerController.getArtist();
                    } else
                        throw new IllegalStateException("NavigationViewModel not init yet.");
                } else
                    subtitleLiveData = null;

                updateLiveDataRegistration(3, subtitleLiveData);
                if (subtitleLiveData != null) subtitleValue = subtitleLiveData.getValue();
            }

            if ((flags & 0xd0) != (long) 0) {
                LiveData progressLiveData;
                if (navigationViewModel != null) {
                    if (navigationViewModel.isObserving) {
                        progressLiveData = navigationViewModel.playerController.getPlayProgress();
                    } else
                        throw new IllegalStateException("NavigationViewModel not init yet.");
                } else
                    progressLiveData = null;

                updateLiveDataRegistration(4, progressLiveData);
                progressValue = safeUnbox((progressLiveData != null) ? (Integer) progressLiveData.getValue() : null);
            }

            if ((flags & 0xe0) != (long) 0) {
                LiveData<Integer> durationLiveData;
                if (navigationViewModel != null) {
                    if (navigationViewModel.isObserving) {
                        durationLiveData = navigationViewModel.playerController.getDuration();
                    } else
                        throw new IllegalStateException("NavigationViewModel not init yet.");
                } else
                    durationLiveData = null;

                // Duration becomes the progress bar's maximum and play progress its position; with
                // no model both are 0.
                updateLiveDataRegistration(5, durationLiveData);
                durationValue = safeUnbox((durationLiveData != null) ? (durationLiveData).getValue() : null);
            }
        }

        // The fixed listeners are attached only on a full refresh, since they never change after
        // construction.
        if ((flags & 0x80) != (long) 0) {
            this.favoriteButton.setOnClickListener(this.favoriteClickListener);
            this.playPauseButton.setOnClickListener(this.playPauseClickListener);
            this.settingsButton.setOnClickListener(this.settingsClickListener);
            this.previousButton.setOnClickListener(this.previousClickListener);
            this.nextButton.setOnClickListener(this.nextClickListener);
            this.searchItem.setOnClickListener(this.searchClickListener);
        }

        if ((flags & 0xc4) != (long) 0) this.favoriteButton.setImageResource(favoriteIconValue);
        if ((flags & 0xc1) != (long) 0) this.playPauseButton.setImageResource(playPauseIconValue);
        if ((flags & 0xc0) != (long) 0) this.musicListsItem.setOnClickListener(musicListListener);
        // setMax runs before setProgress so that the new position is not clamped to the old
        // maximum.
        if ((flags & 0xe0) != 0) this.progressBar.setMax(durationValue);
        if ((flags & 0xd0) != 0) this.progressBar.setProgress(progressValue);
        if ((flags & 0xc2) != 0) TextViewBindingAdapter.setText(this.titleText, titleValue);
        if ((flags & 0xc8) != 0) TextViewBindingAdapter.setText(this.subtitleText, subtitleValue);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending work, including the view-model and full-refresh bits.
            if (pendingFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than adds to the flags, because 0x80 alone already selects every
            // block in executeBindings.
            this.pendingFlags = 0x80L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeNavigationViewModelPlayPauseIcon((LiveData<?>) object, fieldId);
            case 3:
                return onChangeNavigationViewModelPlayerControllerArtist((LiveData<?>) object, fieldId);
            case 1:
                return onChangeNavigationViewModelTitleText((LiveData<?>) object, fieldId);
            case 4:
                return onChangeNavigationViewModelPlayerControllerPlayProgress((LiveData<?>) object, fieldId);
            case 5:
                return onChangeNavigationViewModelPlayerControllerDuration((LiveData<?>) object, fieldId);
            case 2:
                return onChangeNavigationViewModelIconResource((LiveData<?>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeNavigationViewModelPlayPauseIcon(LiveData<?> param, int id) {
        // Only a change reported with BR._all sets the bit; any other field id is ignored.
        if (id == androidx.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                this.pendingFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNavigationViewModelTitleText(LiveData<?> param, int id) {
        if (id == androidx.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                this.pendingFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNavigationViewModelIconResource(LiveData<?> param, int id) {
        if (id == androidx.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                this.pendingFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNavigationViewModelPlayerControllerArtist(LiveData<?> param, int id) {
        if (id == androidx.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                this.pendingFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNavigationViewModelPlayerControllerPlayProgress(LiveData<?> param, int id) {
        if (id == androidx.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                this.pendingFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNavigationViewModelPlayerControllerDuration(LiveData<?> param, int id) {
        if (id == androidx.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                this.pendingFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 3, the navigation view model, is accepted; any other id leaves the
        // binding unchanged and returns false. An object with id 3 that is not a
        // NowPlayingViewModel fails the cast.
        boolean bound = false;
        if (3 == variableId) {
            this.setNavigationViewModel((NowPlayingViewModel) variable);
            bound = true;
        }
        return bound;
    }

    // Starts the activity through the SafeDK logging wrapper; a null intent is ignored.
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        context.startActivity(intent);
    }

    /**
     * Opens the music list browser and bumps the same SHOW_ADS counter as the settings button.
     * navigationViewModel must be set before a click or requireNonNull throws; executeBindings
     * sets it before attaching the listener.
     */
    public static class MusicListClickListener implements View.OnClickListener {
        public NowPlayingViewModel navigationViewModel;

        @Override
        public void onClick(View v) {
            NowPlayingViewModel nav = navigationViewModel;
            Objects.requireNonNull(nav);
            nav.showAdsCount = c.i.a.AppHelper.getIntPrefOrDefault(v.getContext(), "SHOW_ADS", 1);
            c.i.a.AppHelper.putIntPref(v.getContext(), "SHOW_ADS", nav.showAdsCount + 1);
            Context context = v.getContext();
            startActivityLogged(context,
                    new Intent(context, MusicListBrowserActivity.class));
        }

        /**
         * Behaves like the outer startActivityLogged: it logs, ignores a null intent, then starts
         * the activity.
         */
        public static void startActivityLogged(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) return;
            context.startActivity(intent);
        }
    }
}
