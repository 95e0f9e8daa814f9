/*
 * Shows the favorite songs list and builds its per-song bottom menu. createViewModel initializes
 * FavoriteSongsViewModel with the fixed id __favorite. showItemOptionMenu builds its four items at
 * once, with no status lookup unlike the artist screen, and passes clicks to
 * FavoriteOptionListener.
 */
package app.favorite.songs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import app.music.dialog.BottomMenuDialog;
import app.music.list.BaseFragment;
import app.music.list.MusicListViewModel;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.store.Music;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FavoriteSongsFragment extends BaseFragment {
    @Override
    public MusicListViewModel createViewModel(ViewModelProvider provider) {
        FavoriteSongsViewModel viewModel = provider.get(FavoriteSongsViewModel.class);
        // init may run on every call here; the view model registers its repository listener only
        // once.
        viewModel.init("__favorite");
        return viewModel;
    }

    @Override
    public void showItemOptionMenu(@NonNull Music music) {
        Context context = getContext();
        // Throws if the fragment is detached, as getContext then returns null.
        Objects.requireNonNull(context);
        context.getString(R.string.dialog);
        List<BottomMenuDialog.MenuItem> menuItems = new ArrayList<>();
        String title = music.getTitle();
        // The order here sets what FavoriteOptionListener's ids 0 to 3 mean: play next, add to
        // list, ringtone, remove.
        menuItems.add(new BottomMenuDialog.MenuItem(R.drawable.ic_menu_item_next_play, context.getString(R.string.menu_item_next_play)));
        menuItems.add(new BottomMenuDialog.MenuItem(R.drawable.ic_menu_item_add, context.getString(R.string.menu_item_add_to_music_list)));
        menuItems.add(new BottomMenuDialog.MenuItem(R.drawable.ic_menu_item_rington, context.getString(R.string.menu_item_set_as_ringtone)));
        menuItems.add(new BottomMenuDialog.MenuItem(R.drawable.ic_menu_item_remove, context.getString(R.string.menu_item_remove)));
        FavoriteOptionListener listener = new FavoriteOptionListener(this, music);
        BottomMenuDialog menuDialog = new BottomMenuDialog();
        menuDialog.title = title;
        menuDialog.menuItems = new ArrayList<>(menuItems);
        menuDialog.menuItemListener = listener;
        menuDialog.show(requireFragmentManager(), "showItemOptionMenu");
    }
}
