/*
 * Runs the main screen: an action bar, a tab-driven ViewPager with swiping turned off, and a
 * sliding start drawer whose list opens dialogs and a drawer-settings menu. It also serves as the
 * AdsFragment host, so child fragments can swap in overlay bars, show or hide tabs, change alphas
 * and push the folded-videos fragment. Drawer slide progress moves the arrow icon and, when it
 * crosses halfway, can flip the status bar between light and dark. The brightness of a chosen
 * background image sets the drawer text colors, which are saved in DrawerPreferences. onCreate
 * must run first, because it assigns the views and fragments that the host methods use.
 */
package com.pelvalix.mirroring.tvcast.videos.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.palette.graphics.Palette;

import c.app.main.screen.videos.settings.DrawerPreferences;
import app.ui.main.DrawerSetupListener;
import app.ui.main.HangingIndentRunnable;
import app.ui.main.MainMenuClickListener;
import app.ui.main.MainPageChangeListener;
import app.ui.main.MainPagerAdapter;
import app.ui.main.MarginAdjustRunnable;
import c.app.main.screen.videos.view.adapter.BaseDrawerAdapter;
import app.ui.fragment.AdsFragment;
import app.ui.fragment.LinkFragment;
import c.app.main.screen.videos.view.fragment.LocalFoldedVideosFragment;
import app.video.FileMimeUtils;
import app.util.ImageUtils;
import c.i.a.AppHelper;

import core.framework.ui.window.statusbar.StatusBarHelper;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.android.material.tabs.TabLayout;
import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.videos.App;
import com.pelvalix.mirroring.tvcast.videos.miracast.screenmirror.screen_mirroring_miracast_wifi;
import com.pelvalix.mirroring.tvcast.videos.view.ScrollDisableListView;
import com.pelvalix.mirroring.tvcast.videos.view.ScrollDisableViewPager;
import com.pelvalix.slidingdrawerlayout.SlidingDrawerLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Main screen that hosts the content fragment (AdsFragment) and the online videos fragment
 * (LinkFragment) inside a SlidingDrawerLayout. It implements AdsFragment.Host so the child
 * fragments can drive the action bar, tabs and drawer through it.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SlidingDrawerLayout.DrawerListener, AdsFragment.Host {
    /**
     * Drawer labels and item ids both come from this array: one row each, in this order.
     */
    public static final int[] labelIds = {R.string.checkForUpdates, R.string.drawerSettings, R.string.updateLogs, R.string.aboutApp};
    /**
     * Set to this activity in onCreate and reset to null in onDestroy, so callers must handle
     * null.
     */
    @Nullable
    public static MainActivity instance;
    @Override
    public void onDrawerSlide(@NonNull SlidingDrawerLayout layout, @NonNull View drawer, float slideOffset) {
        // Arrow progress follows the slide offset, from 0 when closed to 1 when fully open.
        drawerArrow.setProgress(slideOffset);
        // Only crossing the halfway mark counts, judged against the offset stored by the previous
        // call. For example, 0.45 to 0.55 turns the status bar light, 0.55 to 0.60 does nothing,
        // and 0.55 to 0.40 turns it back. The change happens only while isLightDrawerStatus is on.
        boolean openedMoreHalf = slideOffset >= 0.5f;
        if ((openedMoreHalf && this.slideOffset < 0.5f || !openedMoreHalf && this.slideOffset >= 0.5f) && DrawerPreferences.get(this).isLightDrawerStatus())
            setStatusBarLight(openedMoreHalf);
        // Stored for the next crossing test and for onBackgroundChanged, which reads it to decide
        // whether the drawer is open.
        this.slideOffset = slideOffset;
    }

    @Override
    public void onDrawerStateChanged(@NonNull SlidingDrawerLayout layout, @NonNull View drawer, int state) {
        // The three views get hardware layers while the state is 1 or 2 and lose them at 0, so the
        // layers' memory is held only in the non-idle states.
        switch (state) {
            case 0:
                titleText.setLayerType(View.LAYER_TYPE_NONE, null);
                imgButton.setLayerType(View.LAYER_TYPE_NONE, null);
                tabLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                break;
            case 1:
            case 2:
                titleText.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                imgButton.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                tabLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                break;
        }
    }

    /**
     * Left empty because the listener interface requires it; the slide and state callbacks do all
     * the work.
     */
    @Override
    public void onDrawerOpened(@NonNull SlidingDrawerLayout layout, @NonNull View drawer) {
    }

    @Override
    public void onDrawerClosed(@NonNull SlidingDrawerLayout layout, @NonNull View drawer) {
    }

    /**
     * Builds a new folded-videos fragment with the given args and targets the video list with
     * request code 4. It hides the list and adds the new fragment over it in the child container.
     * Adding to the back stack means popping restores the list, using the close animations.
     */
    @Override
    public void openFoldedVideos(@NonNull Bundle args) {
        AdsFragment contentFragment = this.contentFragment;
        LocalFoldedVideosFragment foldedVideosFragment = new LocalFoldedVideosFragment();
        // Stored on the content fragment before the commit, because onBackPressed reads this field
        // to route the back key.
        contentFragment.mLocalFoldedVideosFragment = foldedVideosFragment;
        foldedVideosFragment.setArguments(args);
        foldedVideosFragment.setTargetFragment(contentFragment.mLocalVideoListFragment, 4);
        contentFragment.getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_open_enter, R.anim.anim_open_exit, R.anim.anim_close_enter,
                        R.anim.anim_close_exit)
                .hide(contentFragment.mLocalVideoListFragment)
                .add(R.id.container_child_fragments, contentFragment.mLocalFoldedVideosFragment, "LocalFoldedVideosFragment")
                .addToBackStack("LocalFoldedVideosFragment").commit();
    }

    @Override
    public boolean isFolderVisible() {
        return contentFragment.isFolderVisible();
    }

    @Override
    public void setDrawerSwipeEnabled(boolean enabled) {
        SlidingDrawerLayout slidingDrawer = this.slidingDrawer;
        // Toggles the drawer's swipe flag, then reapplies the flags for the current layout direction
        if (enabled) {
            slidingDrawer.mFlags |= 0x80;
        } else {
            slidingDrawer.mFlags &= ~0x80;
        }
        slidingDrawer.mFlags = (slidingDrawer.mFlags | 0x800) & ~0xa000;
        // The flags are reapplied only once the layout direction is resolved.
        if (slidingDrawer.isLayoutDirectionResolved()) {
            slidingDrawer.applyLayoutDirection(ViewCompat.getLayoutDirection(slidingDrawer));
        }
    }

    public SlidingDrawerLayout slidingDrawer;
    /**
     * Its tag holds the file path of the image shown, which lets setBackgroundImage skip reloading
     * the same file.
     */
    public ImageView backgroundImage;
    /**
     * actionBarContainer holds the regular actionBar plus any overlay bar added by the show
     * methods.
     */
    public ViewGroup actionBarContainer, actionBar;
    /**
     * Inflated by showFoldedActionBar or showSearchedVideosBar and set back to null on removal;
     * setOverlayAlpha and getActionBarContainer(true) need it to be non-null.
     */
    public ViewGroup overlayBar;
    public TabLayout tabLayout;
    public ImageButton imgButton;
    public TextView titleText;
    public ImageButton homeButton;
    public DrawerArrowDrawable drawerArrow;
    /**
     * Read in the drawer adapter's getView when choosing the subtitle color.
     */
    public String updateText;
    /**
     * Last drawer offset seen; 0 until the drawer first slides.
     */
    public float slideOffset;

    /**
     * True makes the drawer menu offer setLightStatus; onBackgroundChanged sets it to the inverse
     * of the saved isLightDrawerStatus.
     */
    public boolean lightStatus = true;
    /**
     * True once setLightForeground(true) has switched the drawer list to white text; the menu then
     * offers setDarkTexts.
     */
    public boolean darkTexts = false;

    /**
     * onDestroy recycles the background only when this is non-null.
     */
    public ScrollDisableListView listView;
    /**
     * setBackgroundImage calls into this adapter, so it must be assigned before any background is
     * applied.
     */
    public DrawerListAdapter drawerAdapter;
    public ScrollDisableViewPager viewPager;

    @Override
    public void removeOverlayView() {
        // Only removes the overlay; the regular bar stays hidden until setActionBarVisible(true)
        // is called.
        actionBarContainer.removeView(overlayBar);
        overlayBar = null;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        getString(R.string.isTheLatestVersion);
        // Resources are reachable only after super.attachBaseContext has set the base context, so
        // these lookups must follow it.
        updateText = getString(R.string.findNewVersion);
    }

    /**
     * Pushes the content down by App.from(this).statusBarHeight. A fixed height grows by the same amount so
     * the content area keeps its size. For example, a 56px bar with a mode of 24 becomes 80px tall
     * with 24px more top padding. WRAP_CONTENT and MATCH_PARENT heights are left to size
     * themselves. Calling this twice on one view adds the amount twice.
     */
    public final void addStatusBarPadding(View root) {
        int statusBarHeight = App.from(this).statusBarHeight;
        int height = root.getLayoutParams().height;
        // Only fixed heights grow; wrap or match heights absorb the extra padding on their own.
        if (height != ViewGroup.LayoutParams.WRAP_CONTENT && height != ViewGroup.LayoutParams.MATCH_PARENT)
            root.getLayoutParams().height = height + statusBarHeight;
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + statusBarHeight, root.getPaddingRight(), root.getPaddingBottom());
    }

    @Override
    public void showFoldedActionBar() {

        // The regular bar is hidden and the overlay takes its place in the same container. With
        // attachToRoot set to false, it gets the container's layout params but is added explicitly
        // on the next line.
        actionBar.setVisibility(View.GONE);
        overlayBar = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.actionbar_local_folded_videos_fragment, actionBarContainer, false);
        actionBarContainer.addView(overlayBar);
        // Padding is applied after adding, so the overlay's fixed height grows by the status bar
        // height, just as the main bar's did in onCreate.
        addStatusBarPadding(overlayBar);
    }

    @Override
    public void removeFoldedActionBar() {
        // Does not show the regular bar again; callers restore it with setActionBarVisible.
        actionBarContainer.removeView(overlayBar);
        overlayBar = null;
    }

    @Override
    public void showSearchedVideosBar() {
        overlayBar = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.actionbar_local_searched_videos_fragment, actionBarContainer, false);
        // A top margin is used here instead of padding, so this bar's height stays the same. The
        // regular bar is not hidden by this method.
        AppHelper.setViewMargins(overlayBar, 0, App.from(this).statusBarHeight, 0, 0);
        actionBarContainer.addView(overlayBar);
    }

    @Override
    @NonNull
    public ViewGroup getActionBarContainer(boolean isOverlayBarVisible) {
        // Callers pass true only while an overlay bar is attached.
        return isOverlayBarVisible ? overlayBar : actionBar;
    }

    @Override
    public void setActionBarVisible(boolean visible) {
        actionBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOverlayAlpha(float alpha) {
        overlayBar.setAlpha(alpha);
    }

    @Override
    public void setContentAlpha(float alpha) {
        actionBar.setAlpha(alpha);
    }

    @Override
    public void setTabLayoutVisible(boolean visible) {
        tabLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTabsEnabled(boolean enabled) {
        // Treats the TabLayout's first child as the LinearLayout tab strip. It walks the strip
        // from last to first and skips the selected tab, so that tab stays enabled. For example,
        // with three tabs and tab 1 selected, only tabs 2 and 0 are toggled.
        LinearLayout tabStrip = ((LinearLayout) this.tabLayout.getChildAt(0));
        int selectedPosition = this.tabLayout.getSelectedTabPosition();
        int index = tabStrip.getChildCount();
        while (true) {
            index--;
            if (index >= 0) {
                if (index != selectedPosition) {
                    View tab = tabStrip.getChildAt(index);
                    if (tab != null) {
                        tab.setEnabled(enabled);
                    }
                }
            } else {
                return;
            }
        }

    }

    @Override
    public void updateDrawerState(boolean added) {
        // Passes the call to the content fragment, which owns the drawer-related state.
        contentFragment.updateDrawerState(added);
    }

    @Override
    public void setShowAdsEnabled(boolean enabled) {
        contentFragment.setShowAdsEnabled(enabled);
    }

    /**
     * Either created fresh or found among the fragments restored by the FragmentManager in
     * onCreate.
     */
    public AdsFragment contentFragment;

    public LinkFragment onlineVideosFragment;

    public int showAds = 0;
    public FrameLayout adContainer;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // The theme must be set before super.onCreate and setContentView so that the inflated
        // views pick up its attributes.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            setTheme(R.style.darktheam);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(bundle);
        instance = this;


        setContentView(R.layout.activity_main);


        Window window = getWindow();
        // Android 5.0 and later get a fully transparent status bar; older versions fall back to a
        // translucent one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarHelper.setStatusBarTransparent(window);
        } else {
            StatusBarHelper.setStatusBarTranslucent(window, true);
        }

        // On a fresh start both fragments are created. After recreation the FragmentManager has
        // already restored them, so the restored instances are reused rather than duplicated.
        if (bundle == null) {
            contentFragment = new AdsFragment();
            onlineVideosFragment = new LinkFragment();

        } else {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AdsFragment) {
                    contentFragment = (AdsFragment) fragment;
                } else if (fragment instanceof LinkFragment) {
                    onlineVideosFragment = (LinkFragment) fragment;

                }
            }
        }

        adContainer = findViewById(R.id.ad_view_container);


        // Registers an empty value listener on the "ADS" node of the default Firebase database
        FirebaseDatabase.getInstance().getReference("ADS").addValueEventListener(new ValueEventListener() {});
        App app = App.from(this);
        int screenWidth = app.getScreenWidth();

        slidingDrawer = findViewById(R.id.slidingDrawerLayout);
        int drawerTabWidth = app.getScaledWidth();

        // The drawer takes the screen minus drawerTabWidth and an AppHelper.dpToPx(app, 20)
        // allowance. For example, a width of 1080, a scaled width of 200 and an allowance of 60
        // give 1 - 260/1080 ≈ 0.759.
        slidingDrawer.setStartDrawerWidthPercent(1 - ((float) (drawerTabWidth + AppHelper.dpToPx(app, 20.0f)) / screenWidth));
        // The content's sensitive edge is set to the full screen width.
        slidingDrawer.setContentSensitiveEdgeSize(screenWidth);

        // All four listeners receive every drawer event. Both fragments must be non-null at this
        // point, so the lookup above has to find them on recreation.
        slidingDrawer.addDrawerListener(new DrawerSetupListener(this, app));
        slidingDrawer.addDrawerListener(this);
        slidingDrawer.addDrawerListener(contentFragment);
        slidingDrawer.addDrawerListener(onlineVideosFragment);



        actionBarContainer = findViewById(R.id.container_actionbar);
        actionBar = findViewById(R.id.actionbar);
        // The bar moves below the transparent status bar and its fixed height grows to match.
        addStatusBarPadding(actionBar);
        imgButton = actionBar.findViewById(R.id.img_btn);
        drawerArrow = new DrawerArrowDrawable(this);
        drawerArrow.setGapSize(12.5f);
        drawerArrow.setColor(Color.WHITE);
        homeButton = actionBar.findViewById(R.id.btn_homeAsUpIndicator);
        // The home button shows a back icon; onClick finishes the activity when it is pressed.
        homeButton.setImageResource(R.drawable.ic_back);
        homeButton.setOnClickListener(this);
        titleText = actionBar.findViewById(R.id.text_title);
        // Posted so the runnable runs after onCreate returns and the title view is attached.
        titleText.post(new MarginAdjustRunnable(this));


        viewPager = findViewById(R.id.viewpager_fragments);
        // Swiping between pages is turned off, so pages change only through the tabs.
        viewPager.setScrollEnabled(false);
        viewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        MainPageChangeListener mainPageChangeListener = new MainPageChangeListener(this);
        viewPager.addOnPageChangeListener(mainPageChangeListener);
        // Adding a listener does not report the page already shown, so page 0 is announced by hand
        // to set up the initial state.
        mainPageChangeListener.onPageSelected(0);

        tabLayout = findViewById(R.id.tablayout_fragments);
        // Creates one tab per adapter page and keeps the tab selection and the pager in sync.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void setStatusBarLight(boolean light) {

        Window window = getWindow();
        // Tries the methods in order: Android 6.0 and later, then MIUI 6 or later, then
        // checkBuildDisplayVersion, then the translucent fallback on Android 5.0 and later. Older
        // devices that match none of these are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarHelper.setLightStatusBar(window, light);
        } else if (AppHelper.getMiuiVersion() >= 6) {
            StatusBarHelper.setMiuiLightStatusBar(window, light);
        } else if (AppHelper.checkBuildDisplayVersion()) {
            StatusBarHelper.setBuildDisplayLightStatusBar(window, light);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarHelper.setStatusBarTranslucent(window, light);
        }
    }

    public final void recycleBackground() {
        // Recycles the bitmap only when the view's background is a BitmapDrawable; after this,
        // that drawable must not be drawn.
        if (backgroundImage.getBackground() instanceof BitmapDrawable)
            ((BitmapDrawable) backgroundImage.getBackground()).getBitmap().recycle();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 7 brings back a content Uri, which is turned into a file path and
            // applied as the background.
            case 7:
                if (data != null && data.getData() != null) {
                    String path = FileMimeUtils.getRealPath(this, data.getData());
                    setBackgroundImage(path);
                    break;
                }
        }
    }

    public void setBackgroundImage(String path) {
        // A null path, or the path already shown (kept in the view's tag), changes nothing.
        if (path == null || path.equals(backgroundImage.getTag())) return;
        // If the file cannot be decoded the result is null, and the whole method then leaves the
        // current background as it is.
        Bitmap bitmap = BitmapFactory.decodeFile(path, null);
        int rotation = 0;
        if (bitmap != null) {
            try {
                ExifInterface exifInterface = new ExifInterface(path);
                // Only the three pure rotations are handled; any other orientation value keeps the
                // rotation at 0.
                switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                }
            } catch (IOException e) {
                // If the EXIF data can't be read, the error is logged and the image is used
                // unrotated.
                e.printStackTrace();
            }
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                // Applies the rotation with filtering. The old bitmap is recycled only when a new
                // one was returned, because createBitmap can hand back the same object.
                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (newBitmap != bitmap) bitmap.recycle();
                bitmap = newBitmap;
            }
        }
        if (bitmap != null) {
            // The old bitmap is recycled before the new one is set, so only one full image is held
            // at a time.
            recycleBackground();
            backgroundImage.setImageBitmap(bitmap);
            backgroundImage.setTag(path);

            DrawerPreferences preferences = DrawerPreferences.get(this);
            // If the path matches the one saved, the stored foreground choice is reused and no
            // palette is computed.
            if (path.equals(preferences.sharedPreferences.getString("drawerBackgroundPath", null))) {
                preferences.isLightDrawerStatus();
                onBackgroundChanged();
                drawerAdapter.setLightForeground(preferences.sharedPreferences.getBoolean("isLightDrawerListForeground", false));
            } else {
                // A new path is saved first; its brightness is then measured from up to 24 palette
                // colors, with the default filters replaced by ImageUtils.PALETTE_FILTER.
                preferences.sharedPreferences.edit().putString("drawerBackgroundPath", path).apply();
                Palette.Builder builder = new Palette.Builder(bitmap).maximumColorCount(24).clearFilters().addFilter(ImageUtils.PALETTE_FILTER);
                Palette palette = builder.generate();
                int color = palette.getDominantColor(Color.WHITE);
                int red = Color.red(color);
                int green = Color.green(color);
                // Weighted brightness of the dominant color. For example, (200,200,200) gives 59.8
                // + 117.4 + 22.8 = 200, which is at least 192, so the background counts as light
                // and a dark foreground is used. With no swatch, the WHITE default also counts as
                // light.
                boolean lightBackground = Color.blue(color) * 0.114f + (green * 0.587f + red * 0.299f) >= 192.0f;
                // The status bar choice is refreshed, then the text color is set opposite to the
                // background: a light background gives setLightForeground(false), meaning dark
                // text.
                onBackgroundChanged();
                // Save values to preferences
                drawerAdapter.setLightForeground(!lightBackground);
            }
        }
    }

    public void navbtnMiracastgo12(View view) {

        // Saves view mode 0 before launching the mirroring screen.
        AppHelper.putIntPref(getApplicationContext(), "setViewMode", 0);


        // Reads SHOW_ADS, defaulting to 1, and logs it.
        MainActivity.this.showAds = AppHelper.getIntPrefOrDefault(getApplicationContext(), "SHOW_ADS", 1);
        Log.e("compteadshow_pref fb", "=" + showAds);

        Intent intent = new Intent(getApplicationContext(), screen_mirroring_miracast_wifi.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        Log.e("srcpost", "12");
        // Checks in priority order: the folded-videos fragment first, then the searched-videos
        // fragment, then the list popup. In the folded branch defaultHandle stays true, so the
        // activity never finishes from that branch.
        AdsFragment contentFragment = this.contentFragment;
        LocalFoldedVideosFragment foldedVideosFragment = contentFragment.mLocalFoldedVideosFragment;
        boolean handled = false;
        boolean defaultHandle = true;
        if (foldedVideosFragment != null) {
            if (foldedVideosFragment.mVideoOptionsFrame.getVisibility() == View.VISIBLE) {
                foldedVideosFragment.hideVideoOptionsFrame();
                handled = true;
            }
            if (!handled) {
                // With no options frame open, the swipe-back layout plays its finish animation
                // instead of an immediate pop.
                contentFragment.mLocalFoldedVideosFragment.swipeBackLayout.scrollToFinish();
            }
        } else if (contentFragment.mLocalSearchedVideosFragment != null) {
            // popBackStackImmediate returns false when nothing was popped, which lets super finish
            // the activity.
            defaultHandle = contentFragment.getChildFragmentManager().popBackStackImmediate();
        } else {
            PopupWindow popupWindow = contentFragment.mLocalVideoListFragment.mPopupWindow;
            if (popupWindow != null) {
                popupWindow.dismiss();
                handled = true;
            }
            // Without an open popup, handled is false, so super handles the back press.
            defaultHandle = handled;
        }
        if (!defaultHandle) super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        Log.e("ved destory", "11");
        instance = null;
        // A non-null listView is taken to mean the drawer views were set up, and only then is the
        // background recycled.
        if (listView != null) recycleBackground();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The home button finishes the activity. Each dialog's OK button carries its dialog in its
        // tag, which onItemClick sets, so it can be cancelled here.
        if (id != R.id.btn_homeAsUpIndicator) {
            if (id == R.id.btn_ok_aboutAppDialog) {
                ((Dialog) view.getTag()).cancel();
            } else if (id == R.id.btn_ok_updateLogsDialog) {
                ((Dialog) view.getTag()).cancel();
            }
        } else {
            finish();
        }

    }


    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Log.e("srcpost", "22");

        checkForUpdates();
    }


    @Override
    public void onPause() {
        Log.e("srcdes", "3");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("srcdes", "1");

    }

    @Override
    public void onPostResume() {
        super.onPostResume();


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item ids are the label string resource ids from getItemId, so the switch cases on
        // R.string values.
        switch ((int) id) {
            case R.string.aboutApp:
                View aboutLayout = View.inflate(this, R.layout.dialog_about_app, null);
                TextView okText = aboutLayout.findViewById(R.id.btn_ok_aboutAppDialog);
                AppCompatDialog aboutDialog = new AppCompatDialog(this, R.style.DialogStyle_NoTitle);
                aboutDialog.setContentView(aboutLayout);
                aboutDialog.show();
                okText.setOnClickListener(this);
                // The dialog is stored in the tag so that onClick can cancel it.
                okText.setTag(aboutDialog);
                break;
            case R.string.checkForUpdates:
                checkForUpdates();
                break;
            case R.string.drawerSettings:
                // The popup is anchored to the clicked row and aligned to the end. Each foreground
                // item names the opposite of the current state, and the status bar item is added
                // only on versions above KitKat.
                PopupMenu menu = new PopupMenu(this, view);
                Menu menuItems = menu.getMenu();
                menuItems.add(Menu.NONE, R.id.setBackground, Menu.NONE, R.string.setBackground);
                SubMenu subMenu = menuItems.addSubMenu(Menu.NONE, R.id.setForeground, Menu.NONE, R.string.setForeground);
                subMenu.add(R.id.setForeground, R.id.changeTextColor, Menu.NONE, (darkTexts) ? R.string.setDarkTexts : R.string.setLightTexts);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
                    subMenu.add(R.id.setForeground, R.id.changeStatusTextColor, Menu.NONE, (lightStatus) ? R.string.setLightStatus : R.string.setDarkStatus);
                menu.setGravity(Gravity.END);
                menu.show();
                menu.setOnMenuItemClickListener(new MainMenuClickListener(this));
                break;
            case R.string.updateLogs:
                StringBuilder builder = null;
                View logsLayout = View.inflate(this, R.layout.dialog_update_logs, null);
                ScrollView scrollView = logsLayout.findViewById(R.id.scrollview);
                TextView textView = logsLayout.findViewById(R.id.text_updateLogs);
                // try-with-resources closes the asset stream on every path. The file is read as
                // UTF-8 in chunks of 1024 chars, and the builder is created on the first chunk.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("updateLogs.txt"), "utf-8"))) {
                    char[] buf = new char[1024];
                    int len = 0;
                    while ((len = reader.read(buf)) != -1) {
                        if (builder == null) builder = new StringBuilder(len);
                        builder.append(buf, 0, len);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A read error skips the dialog.
                    break;
                }
                // An empty file leaves the builder null, so no dialog is shown.
                if (builder == null) break;
                textView.setText(builder);
                // Posted so the runnable runs after the text view has been laid out with its new
                // text.
                textView.post(new HangingIndentRunnable(this, textView, scrollView));
                AppCompatDialog dialog = new AppCompatDialog(this, R.style.DialogStyle_MinWidth_NoTitle);
                dialog.setContentView(logsLayout);
                dialog.show();
                View btnOk = logsLayout.findViewById(R.id.btn_ok_updateLogsDialog);
                btnOk.setOnClickListener(this);
                btnOk.setTag(dialog);
                break;
        }
    }

    public final void checkForUpdates() {
    }

    /**
     * Takes the saved status bar choice: the item then offers the other one, and an open drawer
     * shows it at once.
     */
    public void onBackgroundChanged() {
        lightStatus = !DrawerPreferences.get(this).isLightDrawerStatus();
        if (slideOffset >= 0.5f) setStatusBarLight(!lightStatus);
    }

    /**
     * Drawer list adapter with one row per labelIds entry. The row colors depend on the outer
     * darkTexts flag and are saved through setLightForeground. The instance initializer calls the
     * activity's getString, so the adapter must be created after the activity has its base
     * context.
     */
    public final class DrawerListAdapter extends BaseDrawerAdapter {
        public final Drawable arrowIcon;
        @ColorInt
        public int primaryTextColor = Color.BLACK, secondaryTextColor = Color.GRAY;
        public final String[] labels;
        {
            labels = new String[labelIds.length];
            for (int i = 0; i < labels.length; ++i)
                labels[i] = getString(labelIds[i]);
            arrowIcon = DrawableCompat.wrap(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_forward));
            // Clearing the tint list shows the icon in its own colors until
            // setLightForeground(true) tints it.
            DrawableCompat.setTintList(arrowIcon, null);
        }
        public void setLightForeground(boolean light) {
            // Does nothing when the state is unchanged, which skips the preference write and the
            // refresh. For example, true gives white titles, 0xFFE0E0E0 subtitles and a light-gray
            // arrow, while false restores black, gray and the untinted icon.
            if (darkTexts != light) {
                darkTexts = light;
                DrawerPreferences.get(MainActivity.this).sharedPreferences.edit().putBoolean("isLightDrawerListForeground", light).apply();
                if (light) {
                    primaryTextColor = Color.WHITE;
                    secondaryTextColor = 0xFFE0E0E0;
                    DrawableCompat.setTint(arrowIcon, Color.LTGRAY);
                } else {
                    primaryTextColor = Color.BLACK;
                    secondaryTextColor = Color.GRAY;
                    DrawableCompat.setTintList(arrowIcon, null);
                }
                // Rebinds the visible rows so the new colors take effect.
                notifyDataSetChanged();
            }
        }
        @Override
        public int getCount() {
            return labels.length;
        }
        @Override
        public Object getItem(int position) {
            return labels[position];
        }
        @Override
        public long getItemId(int position) {
            if (position == 0) {
                // No update check result is ever available, so this check never passes
                if (!TextUtils.isEmpty(null)) {
                    throw new NullPointerException();
                } else {
                    return labelIds[0];
                }
            } else {
                return labelIds[position];
            }
        }
        @Override
        public boolean hasStableIds() {
            // Stable because each position's id is a fixed string resource id.
            return true;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new holder is inflated only when there is no recycled row; a recycled row already
            // carries its holder in its tag.
            if (convertView == null) {
                viewHolder = new ViewHolder(parent);
                convertView = viewHolder.rootView;
                convertView.setTag(viewHolder);
            } else {
                viewHolder = ((ViewHolder) convertView.getTag());
            }
            viewHolder.titleView.setText(labels[position]);
            viewHolder.titleView.setTextColor(primaryTextColor);
            if (position == 0) {
                // No update check result is ever available, so the first item always shows the arrow
                if (!TextUtils.isEmpty(null)) {
                    viewHolder.subtitleView.setText(null);
                    viewHolder.subtitleView.setTextColor((updateText.equals(null)) ? Color.RED : secondaryTextColor);
                    viewHolder.subtitleView.setCompoundDrawables(null, null, null, null);
                } else {
                    viewHolder.subtitleView.setText("");
                    viewHolder.subtitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrowIcon, null);
                }
            } else {
                viewHolder.subtitleView.setText("");
                viewHolder.subtitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrowIcon, null);
            }
            return convertView;
        }
        public final class ViewHolder {
            public final View rootView;
            public final TextView titleView, subtitleView;
            public ViewHolder(ViewGroup parent) {
                // Inflated against the parent to get its layout params, but not attached, because
                // the list attaches rows itself.
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer_list, parent, false);
                titleView = rootView.findViewById(R.id.text_list);
                subtitleView = rootView.findViewById(R.id.subtext_list);
            }
        }
    }
}
