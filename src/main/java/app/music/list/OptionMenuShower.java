/*
 * Builds and shows the five-entry bottom menu for one music item once its favorite state arrives
 * as the consumed value. The favorite entry's icon and label reflect that state, and the same flag
 * goes to OptionMenuCallback so a tap on that entry does the opposite. The dialog is shown through
 * the fragment's FragmentManager with the tag showItemOptionMenu.
 */
package app.music.list;

import android.content.Context;

import app.music.dialog.BottomMenuDialog;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.store.Music;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 操作菜单显示器
 */
public final class OptionMenuShower implements Consumer {

    public final MusicListFragment fragment;
    public final Music music;

    public OptionMenuShower(final MusicListFragment fragment, Music music) {
        this.fragment = fragment;
        this.music = music;
    }

    @Override
    public void accept(Object data) {
        // Unboxing means a null value throws here rather than falling back to either state.
        boolean favorite = (Boolean) data;

        int favoriteIconId;
        int favoriteTitleId;
        if (favorite) {
            favoriteIconId = R.drawable.ic_menu_item_favorite_true;
            favoriteTitleId = R.string.menu_item_remove_from_favorite;
        } else {
            favoriteIconId = R.drawable.ic_menu_item_favorite_false;
            favoriteTitleId = R.string.menu_item_add_to_favorite;
        }

        Context context = fragment.getContext();
        // Fails with NullPointerException when the fragment has no context, such as when detached,
        // before any dialog is made.
        Objects.requireNonNull(context);
        context.getString(R.string.dialog);

        // The order is fixed because OptionMenuCallback maps indexes 0 to 4 to these positions;
        // reorder both together.
        ArrayList<BottomMenuDialog.MenuItem> items = new ArrayList<>();
        // Used as the dialog's heading.
        String title = music.getTitle();
        items.add(new BottomMenuDialog.MenuItem(R.drawable.ic_menu_item_next_play, context.getString(R.string.menu_item_next_play)));
        items.add(new BottomMenuDialog.MenuItem(favoriteIconId, context.getString(favoriteTitleId)));
        items.add(new BottomMenuDialog.MenuItem(R.drawable.ic_menu_item_add, context.getString(R.string.menu_item_add_to_music_list)));
        items.add(new BottomMenuDialog.MenuItem(R.drawable.ic_menu_item_rington, context.getString(R.string.menu_item_set_as_ringtone)));
        items.add(new BottomMenuDialog.MenuItem(R.drawable.ic_menu_item_remove, context.getString(R.string.menu_item_remove)));

        OptionMenuCallback callback = new OptionMenuCallback(fragment, music, favorite);
        BottomMenuDialog dialog = new BottomMenuDialog();
        dialog.title = title;
        // The dialog receives its own copy of the entries.
        dialog.menuItems = new ArrayList<>(items);
        dialog.menuItemListener = callback;
        dialog.show(fragment.requireFragmentManager(), "showItemOptionMenu");
    }

}
