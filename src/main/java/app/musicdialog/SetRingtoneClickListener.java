/*
 * Dialog button handler that makes the given Music's URI the device's default ringtone through
 * RingtoneManager. It then shows a success toast using the owner dialog's context and dismisses
 * the dialog. The URI string from the Music item is parsed as it stands, with no check before use.
 */
package app.musicdialog;

import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.Toast;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.store.Music;

public final class SetRingtoneClickListener  implements DialogInterface.OnClickListener {

    public final SetRingtoneDialog owner;
    public final Music music;


    public SetRingtoneClickListener(SetRingtoneDialog owner, Music music) {
        this.owner = owner;
        this.music = music;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RingtoneManager.setActualDefaultRingtoneUri(owner.context, RingtoneManager.TYPE_RINGTONE, Uri.parse(music.getUri()));
        Toast.makeText(owner.context, R.string.toast_set_successfully, Toast.LENGTH_SHORT)
                .show();

        owner.dismiss();
    }
}
