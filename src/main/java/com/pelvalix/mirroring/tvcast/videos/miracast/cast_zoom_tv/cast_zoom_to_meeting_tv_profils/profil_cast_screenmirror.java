/*
 * Shows and edits two stored preferences. The theme radio group starts on dark when CURRENT_THEME2
 * holds 1 and on light for any other value, including the default 0 when the key is absent; each
 * change writes 1 for dark and 0 for light. The switch mirrors setStorysaverIsShow, false when
 * unset, and writes every toggle at once. Neither change restyles this screen, whose theme comes
 * from the app's current night mode.
 */
package com.pelvalix.mirroring.tvcast.videos.miracast.cast_zoom_tv.cast_zoom_to_meeting_tv_profils;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import c.i.a.AppHelper;

import com.pelvalix.mirroring.tvcast.R;

/**
 * The profile screen: the theme the splash applies on the next start (CURRENT_THEME2, 1 = dark)
 * and whether the hub shows the story-saver entry (setStorysaverIsShow).
 */
public class profil_cast_screenmirror extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setTheme must come before super.onCreate and setContentView so the layout inflates with
        // the chosen style.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            this.setTheme(R.style.darktheam);
        } else {
            this.setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profil_screenmirror);

        RadioGroup themeGroup = findViewById(R.id.radio_theme);
        // The selection is set before the listener is attached, so restoring it writes nothing
        // back.
        themeGroup.check(AppHelper.getIntPrefOrDefault(getApplicationContext(), "CURRENT_THEME2", 0) == 1 ? R.id.radio_theme_dark : R.id.radio_theme_light);
        themeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                AppHelper.putIntPref(getApplicationContext(), "CURRENT_THEME2", checkedId == R.id.radio_theme_dark ? 1 : 0);
            }
        });

        SwitchCompat storySaver = findViewById(R.id.switch_story_saver);
        storySaver.setChecked(AppHelper.getBooleanPref(getApplicationContext(), "setStorysaverIsShow", false));
        storySaver.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                AppHelper.putBooleanPref(getApplicationContext(), "setStorysaverIsShow", isChecked);
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
