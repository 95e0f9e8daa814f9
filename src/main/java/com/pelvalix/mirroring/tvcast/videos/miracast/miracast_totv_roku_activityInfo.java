/*
 * Guide screen that shows a static layout, makes the status bar transparent or translucent, pads
 * the action bar below it and closes from the back icon. Setup in onCreate is wrapped so that
 * errors are logged and not rethrown. The lifecycle overrides only write log lines.
 */
package com.pelvalix.mirroring.tvcast.videos.miracast;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.common.ErrorLogger;
import core.framework.ui.window.statusbar.StatusBarHelper;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.videos.App;

public class miracast_totv_roku_activityInfo extends AppCompatActivity {


    public ViewGroup actionBarContainer, actionBar;


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            this.setTheme(R.style.darktheam);
        } else {
            this.setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        // Both catches log under the same tag and swallow the error. A failure part-way skips the
        // remaining setup, but the activity still opens.
        try {
            setContentView(R.layout.casttotv_guide);

            int sdkVersion = Build.VERSION.SDK_INT;
            Window window = getWindow();
            if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                StatusBarHelper.setStatusBarTransparent(window);
            } else {
                StatusBarHelper.setStatusBarTranslucent(window, true);
            }

            actionBarContainer = findViewById(R.id.container_actionbar);
            actionBar = findViewById(R.id.actionbar);

            // Must run after actionBar is looked up, and only once per view, because each call
            // adds the status bar height again.
            addStatusBarPadding(actionBar);


            ImageView back = findViewById(R.id.back);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                    finish();
                }
            });


        } catch (NullPointerException e) {
            ErrorLogger.logNullPointerException("activity splash", e);
        } catch (Exception e) {
            ErrorLogger.logException("activity splash", e);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("info Destroy", "11");
    }

    @Override
    public void onPause() {
        Log.e("info Pause", "11");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("info destory", "11");
    }

    // Pushes the view below the status bar by its height
    public final void addStatusBarPadding(View view) {
        // The view must already carry LayoutParams, or reading height throws a
        // NullPointerException, which onCreate catches. Example: a fixed 48 px view with a 24 px
        // status bar becomes 72 px tall, and its top padding goes from 0 to 24 px.
        int stdStatusBarHeight = App.from(this).statusBarHeight;
        ViewGroup.LayoutParams actionBarParams = view.getLayoutParams();
        if (actionBarParams.height != ViewGroup.LayoutParams.WRAP_CONTENT && actionBarParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            actionBarParams.height += stdStatusBarHeight;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + stdStatusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }


}
