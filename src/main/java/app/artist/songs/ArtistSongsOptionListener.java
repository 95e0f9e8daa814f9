/*
 * Handles a choice in the artist song menu: it closes the dialog, then calls the fragment action
 * for the item id, using the favorite flag captured when the menu was built.
 */
package app.artist.songs;

import androidx.appcompat.app.AppCompatDialog;

import app.music.dialog.BottomMenuDialog;
import c.i.a.AppHelper;

import com.pelvalix.mirroring.tvcast.store.Music;

public final class ArtistSongsOptionListener implements BottomMenuDialog.OnMenuItemClickListener {
    public final ArtistSongsFragment fragment;

    public final boolean isFavorite;

    public final Music music;

    public ArtistSongsOptionListener(ArtistSongsFragment fragment, Music music, boolean isFavorite) {
        this.fragment = fragment;
        this.music = music;
        this.isFavorite = isFavorite;
    }

    @Override
    public final void onItemSelected(AppCompatDialog menu, int menuItemId) {
        ArtistSongsFragment fragment = this.fragment;
        Music music = this.music;
        menu.dismiss();
        // Ids 0 to 3 follow the order of the four items ShowOptionMenuConsumer adds; any other id
        // only dismisses the dialog.
        if (menuItemId == 0) {
            fragment.playNext(music);
        } else if (menuItemId == 1) {
            // The captured flag decides whether item 1 removes or adds the favorite.
            if (isFavorite) {
                fragment.removeFromFavorite(music);
            } else {
                fragment.addToFavorite(music);
            }
        } else if (menuItemId == 2) {
            fragment.addToMusicList(music);
        } else if (menuItemId == 3) {
            AppHelper.showSetAsRingtoneDialog(fragment.requireFragmentManager(), music);
        }
    }
}
