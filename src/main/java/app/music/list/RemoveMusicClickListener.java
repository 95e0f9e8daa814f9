/*
 * Dialog button handler that deletes one song through MusicRepository.delete, not through the view
 * model, and then shows a short removed toast. It ignores which, so any button wired to it
 * deletes.
 */
package app.music.list;

import android.content.DialogInterface;
import android.widget.Toast;

import app.data.MusicRepository;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.store.Music;

public final class RemoveMusicClickListener implements DialogInterface.OnClickListener {

    public final BaseFragment owner;
    public final Music music;

    public RemoveMusicClickListener(final BaseFragment owner, final Music music) {
        this.owner = owner;
        this.music = music;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MusicRepository.getInstance().delete(music);
        Toast.makeText(owner.context, R.string.toast_removed, Toast.LENGTH_SHORT).show();
    }

}
