/*
 * Shows a dialog while a LocalMusicScanner.Controller scans through the content resolver, then
 * replaces the message with a count from controller.musicList once the controller calls back. The
 * scan stops when the fragment is destroyed.
 */
package app.music.player.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import app.music.dialog.LocalMusicScanner;

import com.pelvalix.mirroring.tvcast.R;

/**
 * Scans the device's music into the store and tells how many new songs it added.
 */
public class LocalMusicScannerDialog extends AppCompatDialogFragment {

    /**
     * Created with the fragment, so each dialog instance has its own scan.
     */
    public final LocalMusicScanner.Controller controller = new LocalMusicScanner.Controller();
    public AlertDialog dialog;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A null listener on the OK button only dismisses the dialog.
        dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.store_scan_title)
                .setMessage(getString(R.string.store_scan_running))
                .setPositiveButton(android.R.string.ok, null)
                .create();
        controller.scan(requireContext().getContentResolver(), this::showResult);
        return dialog;
    }

    private void showResult() {
        // Assumes the controller has filled musicList before it calls back.
        dialog.setMessage(getString(R.string.store_scan_done, controller.musicList.size()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The disposable may not be set if the scan never started.
        if (controller.disposable != null) {
            controller.disposable.dispose();
        }
    }
}
