/*
 * Handles a choice in the favorites song menu: it dismisses the dialog, then runs the fragment
 * action for the item id.
 */
package app.favorite.songs;

import androidx.appcompat.app.AppCompatDialog;

import app.music.dialog.BottomMenuDialog;
import c.i.a.AppHelper;

import com.pelvalix.mirroring.tvcast.store.Music;

public final class FavoriteOptionListener implements BottomMenuDialog.OnMenuItemClickListener {
    public final FavoriteSongsFragment fragment;

    public final Music music;

    public FavoriteOptionListener(FavoriteSongsFragment fragment, Music music) {
        this.fragment = fragment;
        this.music = music;
    }

    @Override
    public final void onItemSelected(AppCompatDialog menu, int menuItemId) {
        FavoriteSongsFragment fragment = this.fragment;
        Music music = this.music;
        menu.dismiss();
        // Ids 0 to 3 follow the order FavoriteSongsFragment adds its items: play next, add to
        // list, ringtone, remove. Other ids only dismiss.
        if (menuItemId == 0) {
            fragment.playNext(music);
        } else if (menuItemId == 1) {
            fragment.addToMusicList(music);
        } else if (menuItemId == 2) {
            AppHelper.showSetAsRingtoneDialog(fragment.requireFragmentManager(), music);
        } else if (menuItemId == 3) {
            fragment.removeMusic(music);
        }
    }
}
