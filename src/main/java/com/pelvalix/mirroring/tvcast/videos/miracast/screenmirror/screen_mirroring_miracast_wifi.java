/*
 * Shows a button that sends the user to the system screen for casting; back just closes the
 * activity. openCastSettings tries the cast settings intent first and, when no activity on the
 * device handles it, opens the wireless settings instead; only a device lacking that screen too
 * leaves the ActivityNotFoundException uncaught.
 */
package com.pelvalix.mirroring.tvcast.videos.miracast.screenmirror;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.pelvalix.mirroring.tvcast.R;

/**
 * The mirroring screen: its button opens the system's cast settings, where the user picks the TV.
 * Devices without that screen get the wireless settings (Wi-Fi display) instead.
 */
public class screen_mirroring_miracast_wifi extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme follows the app's night mode and is set before super.onCreate so the layout
        // inflates with it.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            this.setTheme(R.style.darktheam);
        } else {
            this.setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenmirroring_wifi);

        findViewById(R.id.btn_open_cast_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCastSettings();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public final void openCastSettings() {
        try {
            startActivity(new Intent(Settings.ACTION_CAST_SETTINGS));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }
}
