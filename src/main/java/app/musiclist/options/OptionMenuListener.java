/*
 * Closes the song's option menu and then runs the chosen action. Positions 0 to 3 follow the order
 * in which FavoriteStateConsumer adds the items, and any other position only closes the dialog.
 */
package app.musiclist.options;

import androidx.appcompat.app.AppCompatDialog;

import app.music.dialog.BottomMenuDialog;
import c.i.a.AppHelper;

import com.pelvalix.mirroring.tvcast.store.Music;

import java.util.Objects;

// This class handles the user's decision.
public final class OptionMenuListener implements BottomMenuDialog.OnMenuItemClickListener {
    public final AlbumMusicFragment fragment;
    public final Music music;
    /**
     * The state seen when the menu was built; it decides whether position 1 adds or removes the
     * favorite.
     */
    public final boolean isFavorite;

    public OptionMenuListener(AlbumMusicFragment fragment, Music music, boolean isFavorite) {
        this.fragment = fragment;
        this.music = music;
        this.isFavorite = isFavorite;
    }

    @Override
    public final void onItemSelected(AppCompatDialog dialog, int position) {
        AlbumMusicFragment fragment = this.fragment;
        Music music = this.music;
        boolean isFavorite = this.isFavorite;
        Objects.requireNonNull(fragment);
        // Dismissed first, so the menu is gone before any follow-up dialog, such as the ringtone
        // one, opens.
        dialog.dismiss();
        switch (position) {
            case 0:
                // Add to playlist as next item
                fragment.playNext(music);
                break;
            case 1:
                // Add to or remove from favorite.
                if (isFavorite) {
                    // Chosen from the captured flag rather than a fresh lookup, so it reverses the
                    // state the menu showed.
                    fragment.removeFromFavorite(music);
                } else {
                    fragment.addToFavorite(music);
                }
                break;
            case 2:
                // Add to a music list
                fragment.addToMusicList(music);
                break;
            case 3:
                // Set as ringtone
                AppHelper.showSetAsRingtoneDialog(fragment.requireFragmentManager(), music);
                break;
        }
    }
}
