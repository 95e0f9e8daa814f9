/*
 * Hosts an AlbumMusicFragment for the album in the ALBUM extra and titles the screen with it,
 * dropping the first six characters, so "album:Blue" shows "Blue".
 */
package com.pelvalix.mirroring.tvcast.activity.detail.album;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.musiclist.options.AlbumMusicFragment;

import com.pelvalix.mirroring.tvcast.R;

/**
 * The songs of one album; the ALBUM extra is "album:&lt;name&gt;".
 */
public class AlbumDetailActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_host);
        // Only on first creation: after recreation the fragment manager restores the fragment, and
        // adding it again would duplicate it.
        if (savedInstanceState == null) {
            AlbumMusicFragment fragment = new AlbumMusicFragment();
            Bundle args = new Bundle();
            args.putString("ALBUM", getIntent().getStringExtra("ALBUM"));
            fragment.setArguments(args);
            // commitNow adds the fragment synchronously, before the title is set.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, fragment, "musicList")
                    .commitNow();
        }
        ((TextView) findViewById(R.id.tvScreenTitle)).setText(getIntent().getStringExtra("ALBUM").substring(6));
        // This screen offers no sorting, so the shared layout's sort button is hidden.
        findViewById(R.id.btnSort).setVisibility(View.GONE);
    }

    /**
     * Called by the back button's onClick attribute.
     */
    public void finishSelf(View v) {
        finish();
    }
}
