package app.musicdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.store.Music;

/**
 * Asks whether to set the music as the phone ringtone.
 */
public class MusicDialogHost extends AppCompatDialogFragment {

    public Context context;
    public Music music;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(music.getTitle())
                .setMessage(R.string.store_set_as_ringtone)
                .setPositiveButton(android.R.string.ok, new SetRingtoneClickListener(this, music))
                .setNegativeButton(android.R.string.cancel, new CancelClickListener(this))
                .create();
    }
}
