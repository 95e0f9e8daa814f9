/*
 * Shows one artist's songs by hosting an ArtistSongsFragment in the shared music host layout and
 * passing it the ARTIST extra unchanged. The title drops the first seven characters, which is the
 * length of "artist:", so "artist:Foo" shows as "Foo". The sort button is hidden.
 */
package com.pelvalix.mirroring.tvcast.activity.detail.artist;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.artist.songs.ArtistSongsFragment;

import com.pelvalix.mirroring.tvcast.R;

/**
 * The songs of one artist; the ARTIST extra is "artist:&lt;name&gt;".
 */
public class ArtistDetailActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_host);
        // A recreated activity gets its fragment back from the fragment manager, so a fragment is
        // added only on a first start.
        if (savedInstanceState == null) {
            ArtistSongsFragment fragment = new ArtistSongsFragment();
            Bundle args = new Bundle();
            args.putString("ARTIST", getIntent().getStringExtra("ARTIST"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, fragment, "musicList")
                    .commitNow();
        }
        ((TextView) findViewById(R.id.tvScreenTitle)).setText(getIntent().getStringExtra("ARTIST").substring(7));
        findViewById(R.id.btnSort).setVisibility(View.GONE);
    }

    /**
     * Called by the back button's onClick attribute.
     */
    public void finishSelf(View v) {
        finish();
    }
}
