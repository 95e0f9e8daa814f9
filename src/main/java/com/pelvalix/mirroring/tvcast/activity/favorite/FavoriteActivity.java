/*
 * Hosts a FavoriteSongsFragment, with no arguments, under the favorite title, and wires the sort
 * button to that fragment's sort dialog.
 */
package com.pelvalix.mirroring.tvcast.activity.favorite;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.favorite.songs.FavoriteSongsFragment;

import com.pelvalix.mirroring.tvcast.R;

/**
 * The favorite songs.
 */
public class FavoriteActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_host);
        // commitNow puts the fragment in the manager before onCreate returns, so the "musicList"
        // lookup on a sort click finds it. On recreation the fragment is restored rather than
        // added again.
        if (savedInstanceState == null) {
            FavoriteSongsFragment fragment = new FavoriteSongsFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, fragment, "musicList")
                    .commitNow();
        }
        ((TextView) findViewById(R.id.tvScreenTitle)).setText(R.string.title_favorite);
        findViewById(R.id.btnSort).setOnClickListener(v ->
                ((FavoriteSongsFragment) getSupportFragmentManager().findFragmentByTag("musicList")).showSortDialog());
    }

    /**
     * Called by the back button's onClick attribute.
     */
    public void finishSelf(View v) {
        finish();
    }
}
