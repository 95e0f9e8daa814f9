/*
 * Shows the device's local music by hosting a MusicListFragment under the reserved list name
 * "__local_music". This is the same fragment the music list detail screen uses for named lists.
 * Besides sorting, this screen reveals the scan button, which asks for confirmation before
 * ScanMusicClickListener takes over.
 */
package com.pelvalix.mirroring.tvcast.activity.localmusic;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.music.dialog.MessageDialog;
import app.music.list.MusicListFragment;
import app.music.scan.ScanMusicClickListener;

import com.pelvalix.mirroring.tvcast.R;

/**
 * The local music library.
 */
public class LocalMusicActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_host);
        // This is skipped on recreation, when the fragment manager brings the fragment back
        // itself.
        if (savedInstanceState == null) {
            MusicListFragment fragment = new MusicListFragment();
            Bundle args = new Bundle();
            // This fixed name, rather than an intent extra, selects the local library.
            args.putString("MUSIC_LIST_NAME", "__local_music");
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, fragment, "musicList")
                    .commitNow();
        }
        ((TextView) findViewById(R.id.tvScreenTitle)).setText(R.string.title_local_music);
        findViewById(R.id.btnSort).setOnClickListener(v ->
                ((MusicListFragment) getSupportFragmentManager().findFragmentByTag("musicList")).showSortDialog());
        View scan = findViewById(R.id.btnScan);
        // Among the screens that use activity_music_host, only this one makes the scan button
        // visible.
        scan.setVisibility(View.VISIBLE);
        scan.setOnClickListener(v -> showScanDialog());
    }

    /**
     * Asks first, then scans the device's music into the local list.
     */
    public void showScanDialog() {
        // Unlike the history and removal confirmations, this dialog sets no button colours, so it
        // keeps its own defaults.
        MessageDialog dialog = new MessageDialog();
        dialog.title = getString(R.string.message_dialog_default_title);
        dialog.message = getString(R.string.message_scan_music);
        dialog.positiveText = getString(R.string.message_dialog_positive_text);
        dialog.negativeText = getString(R.string.message_dialog_negative_text);
        dialog.positiveListener = new ScanMusicClickListener(this);
        dialog.show(getSupportFragmentManager(), "askScanMusic");
    }

    /**
     * A scan started here updates the local music list.
     */
    public boolean isPlaylistUpdate() {
        return true;
    }

    /**
     * Called by the back button's onClick attribute.
     */
    public void finishSelf(View v) {
        finish();
    }
}
