/*
 * Opens the local music scanner dialog when the dialog button is clicked. It passes along whether
 * the activity wants the playlist updated, and sets the flag for ignoring the enter animation to
 * false.
 */
package app.music.scan;

import android.content.DialogInterface;
import android.os.Bundle;

import app.music.player.ui.dialog.LocalMusicScannerDialog;

import com.pelvalix.mirroring.tvcast.activity.localmusic.LocalMusicActivity;

public final class ScanMusicClickListener implements DialogInterface.OnClickListener {

    public final LocalMusicActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int id) {
        boolean update = activity.isPlaylistUpdate();
        LocalMusicScannerDialog scannerDialog = new LocalMusicScannerDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("UPDATE_PLAYLIST", update);
        bundle.putBoolean("IGNORE_ENTER_ANIM", false);
        scannerDialog.setArguments(bundle);
        // The "scanMusic" tag names this fragment in the activity's fragment manager.
        scannerDialog.show(activity.getSupportFragmentManager(), "scanMusic");
    }

    public ScanMusicClickListener(LocalMusicActivity localMusicActivity) {
        this.activity = localMusicActivity;
    }
}
