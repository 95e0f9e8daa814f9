/*
 * Builds and shows a song's option menu once its favorite state is known, and runs on the main
 * thread as AlbumMusicFragment sets up. The menu has four entries in a fixed order: play next, the
 * favorite toggle, add to a music list, and set as ringtone. OptionMenuListener acts by that
 * position, so the two classes must change together. The favorite entry's icon and label follow
 * the loaded state.
 */
package app.musiclist.options;

import android.content.Context;

import app.music.dialog.BottomMenuDialog;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.store.Music;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

// Receives the favorite status of a given music and shows its option menu.
public final class FavoriteStateConsumer implements io.reactivex.functions.Consumer {
    public final AlbumMusicFragment fragment;
    public final Music music;

    public FavoriteStateConsumer(AlbumMusicFragment fragment, Music music) {
        this.fragment = fragment;
        this.music = music;
    }

    @Override
    public final void accept(Object value) {
        AlbumMusicFragment fragment = this.fragment;
        Music music = this.music;
        // The value must be a non-null Boolean; null would fail when unboxed in the if below.
        Boolean isFavorite = (Boolean) value;
        Objects.requireNonNull(fragment);
        int icon;
        int title;
        // true offers removal and false offers adding; the same flag is passed to the listener so
        // it runs the matching action.
        if (isFavorite) {
            icon = R.drawable.ic_menu_item_favorite_true;
            title = R.string.menu_item_remove_from_favorite;
        } else {
            icon = R.drawable.ic_menu_item_favorite_false;
            title = R.string.menu_item_add_to_favorite;
        }

        // The fragment must still be attached; a null context throws here.
        Context context = fragment.getContext();
        Objects.requireNonNull(context);
        String dialogTitle = context.getString(R.string.dialog);
        List<BottomMenuDialog.MenuItem> menuItems = new ArrayList<>();
        String musicTitle = music.getTitle();
        menuItems.add(new BottomMenuDialog.MenuItem(R.drawable.ic_menu_item_next_play, context.getString(R.string.menu_item_next_play)));
        // Index 1 is the favorite toggle that OptionMenuListener expects.
        menuItems.add(new BottomMenuDialog.MenuItem(icon, context.getString(title)));
        menuItems.add(new BottomMenuDialog.MenuItem(R.drawable.ic_menu_item_add, context.getString(R.string.menu_item_add_to_music_list)));
        menuItems.add(new BottomMenuDialog.MenuItem(R.drawable.ic_menu_item_rington, context.getString(R.string.menu_item_set_as_ringtone)));
        OptionMenuListener listener = new OptionMenuListener(fragment, music, isFavorite);
        BottomMenuDialog dialog = new BottomMenuDialog();
        dialog.title = musicTitle;
        dialog.menuItems = new ArrayList<>(menuItems);
        dialog.menuItemListener = listener;
        // requireFragmentManager throws if the fragment is no longer attached.
        dialog.show(fragment.requireFragmentManager(), "showItemOptionMenu");
    }
}
