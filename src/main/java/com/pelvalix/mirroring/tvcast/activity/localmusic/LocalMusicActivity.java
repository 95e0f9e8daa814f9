package com.pelvalix.mirroring.tvcast.activity.localmusic;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.music.list.MusicListFragment;

import com.pelvalix.mirroring.tvcast.R;

/**
 * The local music library.
 */
public class LocalMusicActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_host);
        if (savedInstanceState == null) {
            MusicListFragment fragment = new MusicListFragment();
            Bundle args = new Bundle();
            args.putString("MUSIC_LIST_NAME", "__local_music");
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, fragment, "musicList")
                    .commitNow();
        }
        ((TextView) findViewById(R.id.tvScreenTitle)).setText(R.string.title_local_music);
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
