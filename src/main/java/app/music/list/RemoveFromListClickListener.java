/*
 * Dialog button handler that removes one song through the view model's removeMusic and shows a
 * short removed toast. The which argument is ignored, so whichever button gets this listener
 * performs the removal.
 */
package app.music.list;

import android.content.DialogInterface;
import android.widget.Toast;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.store.Music;

public final class RemoveFromListClickListener implements DialogInterface.OnClickListener {

    public final BaseFragment owner;
    public final Music music;

    public RemoveFromListClickListener(BaseFragment owner, Music music) {
        this.owner = owner;
        this.music = music;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.viewModel.removeMusic(music);
        Toast.makeText(owner.context, R.string.toast_removed, Toast.LENGTH_SHORT).show();
    }

}
