/*
 * Receives on the main thread the favorite flag emitted for a song and opens a bottom menu of four
 * actions for it. The favorite entry's icon and text switch on the flag. The same flag goes to
 * ArtistSongsOptionListener, so the chosen action matches what was shown.
 */
package app.artist.songs;

import android.content.Context;

import app.music.dialog.BottomMenuDialog;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.store.Music;

import java.util.ArrayList;
import java.util.Objects;

public final class ShowOptionMenuConsumer implements io.reactivex.functions.Consumer {
    public final ArtistSongsFragment fragment;

    public final Music music;

    public ShowOptionMenuConsumer(ArtistSongsFragment fragment, Music music) {
        this.fragment = fragment;
        this.music = music;
    }

    @Override
    public final void accept(Object value) {
        ArtistSongsFragment fragment = this.fragment;
        Music music = this.music;
        // Unboxing expects a non-null Boolean, which FavoriteStatusSource emits.
        boolean isFavorite = (Boolean) value;
        int favoriteIcon;
        int favoriteText;
        if (isFavorite) {
            favoriteIcon = R.drawable.ic_menu_item_favorite_true;
            favoriteText = R.string.menu_item_remove_from_favorite;
        } else {
            favoriteIcon = R.drawable.ic_menu_item_favorite_false;
            favoriteText = R.string.menu_item_add_to_favorite;
        }
        Context context = fragment.getContext();
        // Throws if the fragment is no longer attached, as getContext then returns null.
        Objects.requireNonNull(context);
        context.getString(R.string.dialog);
        ArrayList<BottomMenuDialog.MenuItem> menuItems = new ArrayList<>();
        String title = music.getTitle();
        // The listener handles ids 0 to 3 in this same order: play next, favorite, add to list,
        // ringtone.
        menuItems.add(new BottomMenuDialog.MenuItem(R.drawable.ic_menu_item_next_play, context.getString(R.string.menu_item_next_play)));
        menuItems.add(new BottomMenuDialog.MenuItem(favoriteIcon, context.getString(favoriteText)));
        menuItems.add(new BottomMenuDialog.MenuItem(R.drawable.ic_menu_item_add, context.getString(R.string.menu_item_add_to_music_list)));
        menuItems.add(new BottomMenuDialog.MenuItem(R.drawable.ic_menu_item_rington, context.getString(R.string.menu_item_set_as_ringtone)));
        ArtistSongsOptionListener listener = new ArtistSongsOptionListener(fragment, music, isFavorite);
        BottomMenuDialog menuDialog = new BottomMenuDialog();
        menuDialog.title = title;
        // The dialog gets its own copy of the list.
        menuDialog.menuItems = new ArrayList<>(menuItems);
        menuDialog.menuItemListener = listener;
        menuDialog.show(fragment.requireFragmentManager(), "showItemOptionMenu");
    }
}
