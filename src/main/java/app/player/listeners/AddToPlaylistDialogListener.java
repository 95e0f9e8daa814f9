/*
 * Handles a choice from the player's bottom menu for one track. It closes the menu, converts the
 * MusicItem to a Music entity, and then opens either the add-to-music-list dialog or the
 * set-as-ringtone dialog through the activity's fragment manager.
 */
package app.player.listeners;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

import app.music.dialog.AddToMusicListDialog;
import app.music.dialog.BottomMenuDialog;

import c.i.a.AppHelper;

import com.pelvalix.mirroring.tvcast.activity.player.PlayerActivity;
import com.pelvalix.mirroring.tvcast.store.Music;

import java.util.Objects;

import snow.player.audio.MusicItem;

public final class AddToPlaylistDialogListener implements BottomMenuDialog.OnMenuItemClickListener {
    public final PlayerActivity activity;
    public final MusicItem item;

    public AddToPlaylistDialogListener(PlayerActivity activity, MusicItem item) {
        this.activity = activity;
        this.item = item;
    }
    @Override
    public final void onItemSelected(AppCompatDialog dialog, int position) {
        FragmentActivity activity = this.activity;
        MusicItem item = this.item;
        Objects.requireNonNull(activity);
        dialog.dismiss();
        // Position 0 opens the music list picker under the tag "addToMusicList", and position 1
        // opens the ringtone dialog. Any other position only closes the menu, since dismiss
        // already ran above.
        if (position == 0) {
            Music music = AppHelper.toMusicEntity(item);
            AddToMusicListDialog musicListDialog = new AddToMusicListDialog();
            musicListDialog.music = music;
            musicListDialog.show(activity.getSupportFragmentManager(), "addToMusicList");
            return;
        }

        if (position == 1) {
            AppHelper.showSetAsRingtoneDialog(activity.getSupportFragmentManager(), AppHelper.toMusicEntity(item));
        }
    }
}
