/*
 * Shows music lists in a RecyclerView, with one placeholder row when there are none. The adapter
 * binds rows from its own copy of the lists. Clicks come back through ClickBinder as a position
 * and an action code, and those positions are read against the hosting activity's view model list,
 * so the two lists must keep the same order. Row taps open the list's detail screen, and
 * option-button taps open a bottom menu to rename or delete the list. MusicListDiffCallback
 * matches lists by id and then compares name and size for DiffUtil updates.
 */
package app.musiclist.browser;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.data.MusicPlaylist;
import app.music.dialog.BottomMenuDialog;
import app.selection.ClickBinder;

import com.safedk.android.utils.Logger;
import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.activity.browser.musiclist.MusicListBrowserActivity;
import com.pelvalix.mirroring.tvcast.activity.detail.musiclist.MusicListDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MusicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Copied in the constructor; when it is empty, the whole adapter switches to the single
     * placeholder row.
     */
    public List<MusicPlaylist> musicLists;
    public final ClickBinder clickBinder;
    /**
     * When a click arrives this must be a MusicListBrowserCallback with a non-null activity; while
     * it is null, clicks are ignored.
     */
    @Nullable
    public MusicListClickListener clickListener;

    /**
     * Declares no methods; onItemAction casts the listener to MusicListBrowserCallback to reach
     * the activity.
     */
    public interface MusicListClickListener {
    }

    public MusicListAdapter(@NonNull List<MusicPlaylist> musicLists) {
        // The ArrayList copy keeps later changes to the caller's list out of the adapter; a null
        // list throws here.
        this.musicLists = new ArrayList<>(Objects.requireNonNull(musicLists));
        clickBinder = new ClickBinder();
        // Clicks bound through clickBinder come back here as a position and an action code: the
        // option button gives 1, the row 0.
        clickBinder.clickCallback = (position, id, view, holder) -> onItemAction(position, id == R.id.btnOptionMenu ? 1 : 0);
    }

    /**
     * Action 0 opens the music list, action 1 shows its option menu.
     */
    public final void onItemAction(int position, int action) {
        // Read into a local once so the null check and the cast act on the same reference.
        MusicListClickListener clickListener = this.clickListener;
        if (clickListener == null) {
            return;
        }
        MusicListBrowserActivity activity = ((MusicListBrowserCallback) clickListener).activity;
        Objects.requireNonNull(activity);
        if (action != 0) {
            if (action == 1) {
                // position indexes the view model's current list, not musicLists, so it must line
                // up with the rows on screen; a null list value throws.
                List<MusicPlaylist> lists = activity.viewModel.musicLists.getValue();
                Objects.requireNonNull(lists);
                MusicPlaylist playlist = lists.get(position);
                activity.getString(R.string.dialog);
                List<BottomMenuDialog.MenuItem> menuItems = new ArrayList<>();
                String name = playlist.playlistInfo.name;
                menuItems.add(new BottomMenuDialog.MenuItem(R.drawable.ic_menu_item_rename_music_list,
                        activity.getString(R.string.menu_item_rename_music_list)));
                menuItems.add(new BottomMenuDialog.MenuItem(R.drawable.ic_menu_item_remove,
                        activity.getString(R.string.menu_item_delete_music_list)));
                // The menu items are added rename first, then delete, and the listener is given
                // the position and playlist that were clicked.
                MusicListMenuListener listener = new MusicListMenuListener(activity, position, playlist);
                BottomMenuDialog dialog = new BottomMenuDialog();
                dialog.title = name;
                dialog.menuItems = new ArrayList<>(menuItems);
                dialog.menuItemListener = listener;
                dialog.show(activity.getSupportFragmentManager(), "editMusicList");
            }
        } else {
            List<MusicPlaylist> lists = activity.viewModel.musicLists.getValue();
            Objects.requireNonNull(lists);
            String name = lists.get(position).playlistInfo.name;
            Objects.requireNonNull(name);
            Intent intent = new Intent(activity, MusicListDetailActivity.class);
            // The detail screen receives the list by its name under the MUSIC_LIST_NAME extra, not
            // by id or position.
            intent.putExtra("MUSIC_LIST_NAME", name);
            startActivityWithLog(activity, intent);
        }
    }

    @Override
    public int getItemCount() {
        // With no lists the count is 1, so the single empty_no_music_list row shows; for example,
        // 0 lists give 1 row and 3 lists give 3 rows.
        return musicLists.isEmpty() ? 1 : musicLists.size();
    }

    /**
     * Returns 1 for the empty view, or 2 for a music list item.
     */
    @Override
    public int getItemViewType(int position) {
        return musicLists.isEmpty() ? 1 : 2;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        Objects.requireNonNull(recyclerView);
        // clickBinder holds the RecyclerView only while attached; onDetachedFromRecyclerView clears
        // it.
        clickBinder.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // A placeholder holder has null views, so binding is skipped entirely while the list is
        // empty.
        MusicListViewHolder vh = (MusicListViewHolder) holder;
        // Show the name and size of the music list
        if (!musicLists.isEmpty()) {
            MusicPlaylist playlist = musicLists.get(position);
            vh.nameView.setText(playlist.playlistInfo.name);
            // Sizes 0 and 1 use fixed strings, and any larger size fills a template.
            switch (playlist.playlistInfo.size) {
                case 0:
                    vh.sizeView.setText(R.string.music_list_size_0);
                    break;
                case 1:
                    vh.sizeView.setText(R.string.music_list_size_1);
                    break;
                default:
                    Context context = vh.itemView.getContext();
                    String template = context.getString(R.string.music_list_size_n);
                    // replaceFirst replaces only the first letter n in the template, so the
                    // placeholder must be the first n in the text; a size of 12 puts "12" in its
                    // place.
                    vh.sizeView.setText(template.replaceFirst("n", String.valueOf(playlist.playlistInfo.size)));
            }
            // Bound again on each bind because holders are reused for other positions; both the
            // row and the option button report back through clickCallback.
            clickBinder.bindClickListeners(vh.itemView, vh.optionButton);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The layout is chosen from musicLists.isEmpty() rather than from viewType; this is the
        // same test getItemViewType uses, so the two agree.
        boolean emptyView = musicLists.isEmpty();
        if (emptyView) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.empty_no_music_list, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_music_list_browser, parent, false);
        }
        return new MusicListViewHolder(view, emptyView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Clears the reference taken in onAttachedToRecyclerView so the binder holds no detached
        // RecyclerView.
        clickBinder.recyclerView = null;
    }

    /**
     * Logs a fixed line, then starts the activity; with a null intent the line is still logged but
     * nothing starts.
     */
    public static void startActivityWithLog(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    public static class MusicListViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView sizeView;
        public ImageButton optionButton;

        /**
         * When emptyView is true all three views stay null, and onBindViewHolder relies on this by
         * not binding while the list is empty.
         */
        public MusicListViewHolder(@NonNull View itemView, boolean emptyView) {
            super(itemView);
            if (emptyView) {
                return;
            }
            // Find the views of one music list item
            nameView = itemView.findViewById(R.id.tvMusicListName);
            sizeView = itemView.findViewById(R.id.tvMusicListSize);
            optionButton = itemView.findViewById(R.id.btnOptionMenu);
        }
    }

    public static class MusicListDiffCallback extends DiffUtil.Callback {
        public final List<MusicPlaylist> oldLists;
        public final List<MusicPlaylist> newLists;

        public MusicListDiffCallback(List<MusicPlaylist> oldLists, List<MusicPlaylist> newLists) {
            this.oldLists = oldLists;
            this.newLists = newLists;
        }

        @Override
        public int getOldListSize() {
            return oldLists.size();
        }

        @Override
        public int getNewListSize() {
            return newLists.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            MusicPlaylist oldList = oldLists.get(oldItemPosition);
            MusicPlaylist newList = newLists.get(newItemPosition);
            // Items are matched by playlist id, so a renamed list counts as the same item with
            // changed contents.
            return oldList.playlistInfo.id == newList.playlistInfo.id;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            MusicPlaylist oldList = oldLists.get(oldItemPosition);
            MusicPlaylist newList = newLists.get(newItemPosition);
            // Only name and size are compared; when both match, DiffUtil sends no change for that
            // item.
            return Objects.equals(oldList.playlistInfo.name, newList.playlistInfo.name)
                   && Objects.equals(oldList.playlistInfo.size, newList.playlistInfo.size);
        }
    }
}
