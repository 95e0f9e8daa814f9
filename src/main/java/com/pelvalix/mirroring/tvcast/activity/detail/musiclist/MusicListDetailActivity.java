/*
 * Shows the songs of the music list named by the MUSIC_LIST_NAME extra. That name is passed to a
 * MusicListFragment as its argument and is also shown as the title. The sort button reaches that
 * fragment through its "musicList" tag.
 */
package com.pelvalix.mirroring.tvcast.activity.detail.musiclist;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.music.list.MusicListFragment;

import com.pelvalix.mirroring.tvcast.R;

/**
 * The songs of one music list, named by the MUSIC_LIST_NAME extra.
 */
public class MusicListDetailActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_host);
        // Only a first start adds the fragment; after recreation the fragment manager has already
        // restored it with its arguments.
        if (savedInstanceState == null) {
            MusicListFragment fragment = new MusicListFragment();
            Bundle args = new Bundle();
            args.putString("MUSIC_LIST_NAME", getIntent().getStringExtra("MUSIC_LIST_NAME"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, fragment, "musicList")
                    .commitNow();
        }
        ((TextView) findViewById(R.id.tvScreenTitle)).setText(getIntent().getStringExtra("MUSIC_LIST_NAME"));
        // The fragment is looked up when the button is clicked rather than kept in a field, so the
        // instance restored after recreation is the one asked to sort.
        findViewById(R.id.btnSort).setOnClickListener(v ->
                ((MusicListFragment) getSupportFragmentManager().findFragmentByTag("musicList")).showSortDialog());
    }

    /**
     * Called by the back button's onClick attribute.
     */
    public void finishSelf(View v) {
        finish();
    }
}
