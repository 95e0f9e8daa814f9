/*
 * Shows a yes or no dialog for one song. The song is given through the music field before showing,
 * and it is copied into a fragment-scoped SelectedMusicViewModel so that it can be read back after
 * the fragment is recreated.
 */
package app.musicdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.store.Music;

/**
 * Asks whether to set {@link #music} as the phone's ringtone. The song is kept in a
 * SelectedMusicViewModel, so it survives recreation.
 */
public class SetRingtoneDialog extends AppCompatDialogFragment {

    public Context context;
    public Music music;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context outlives the dialog, so the click listener can use it after
        // dismissal.
        context = requireContext().getApplicationContext();
        SelectedMusicViewModel viewModel = new ViewModelProvider(this).get(SelectedMusicViewModel.class);
        // On a first show the caller has set music, and it is stored. After recreation the field
        // is null again and the stored song is read back.
        if (music != null) {
            viewModel.selectedMusic = music;
        } else {
            music = viewModel.selectedMusic;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // music must be non-null by now, since its title is read here.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.menu_item_set_as_ringtone)
                .setMessage(music.getTitle())
                .setPositiveButton(R.string.message_dialog_positive_text, new SetRingtoneClickListener(this, music))
                .setNegativeButton(R.string.message_dialog_negative_text, new DismissClickListener(this))
                .create();
    }
}
