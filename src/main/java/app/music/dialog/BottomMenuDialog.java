/*
 * Shows a bottom-sheet menu with a title and one row per MenuItem, each row an icon and a text.
 * setupDialog builds a MenuAdapter over menuItems and points its ClickBinder callback at
 * MenuItemSelectionHandler, together with this fragment and the dialog. While attached, the
 * adapter gives the RecyclerView to the binder, clears it on detach, and binds each row's click
 * listeners as the row is bound. Callers set title, menuItems and menuItemListener before showing
 * the dialog, and the dialog is not restored after recreation.
 */
package app.music.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.selection.ClickBinder;

import com.pelvalix.mirroring.tvcast.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 从底部弹出的菜单对话框
 */
public class BottomMenuDialog extends BaseDialogFragment {

    /**
     * Defaults to an empty title, and an empty menuItems list yields a menu with no rows.
     */
    public String title = "";
    public List<MenuItem> menuItems = new ArrayList<>();
    @Nullable
    public OnMenuItemClickListener menuItemListener;

    @Override
    public void setupDialog(AppCompatDialog dialog) {
        dialog.setContentView(R.layout.dialog_bottom_menu);
        TextView tvDialogTitle = dialog.findViewById(R.id.tvDialogTitle);
        RecyclerView rvMenuItems = dialog.findViewById(R.id.rvMenuItems);

        // Throws NullPointerException at once if the layout lacks either view, rather than failing
        // later in setText or setLayoutManager.
        Objects.requireNonNull(tvDialogTitle);
        Objects.requireNonNull(rvMenuItems);

        tvDialogTitle.setText(title);
        rvMenuItems.setLayoutManager(new LinearLayoutManager(getContext()));
        MenuAdapter adapter = new MenuAdapter(menuItems);
        // The callback is set before the adapter is attached, so every bound row reports clicks to
        // the handler.
        adapter.clickHelper.clickCallback = new MenuItemSelectionHandler(this, dialog);
        rvMenuItems.setAdapter(adapter);
    }

    @Override
    public boolean shouldKeepOnRestart() {
        return false;
    }

    public interface OnMenuItemClickListener {
        void onItemSelected(AppCompatDialog dialog, int index);
    }

    public static class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

        @NonNull
        public final List<MenuItem> items;
        public final ClickBinder clickHelper;

        public MenuAdapter(@NonNull List<MenuItem> items) {
            // Keeps the caller's list itself rather than a copy, so changes made to it later show
            // once the adapter is notified.
            this.items = Objects.requireNonNull(items);
            this.clickHelper = new ClickBinder();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // The binder needs the RecyclerView to work out which row a click came from, so it
            // holds it only while the adapter is attached.
            clickHelper.recyclerView = Objects.requireNonNull(recyclerView);
        }

        @Override
        public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
            MenuItem menuItem = items.get(position);
            holder.icon.setImageResource(menuItem.iconRes);
            holder.title.setText(menuItem.title);
            // Listeners are bound again on every bind, so recycled rows also report their new
            // position.
            clickHelper.bindClickListeners(holder.itemView);
        }

        @NonNull
        @Override
        public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_menu, parent, false);
            return new MenuViewHolder(itemView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            clickHelper.recyclerView = null;
        }

        public static class MenuViewHolder extends RecyclerView.ViewHolder {

            public final ImageView icon;
            public final TextView title;

            public MenuViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.ivMenuIcon);
                title = itemView.findViewById(R.id.tvMenuTitle);
            }
        }
    }

    /**
     * Immutable pair of an icon resource and a non-null title; the constructor throws on a null
     * title.
     */
    public static class MenuItem {
        @DrawableRes
        public final int iconRes;
        @NonNull
        public final String title;

        public MenuItem(@DrawableRes int iconRes, @NonNull String title) {
            this.iconRes = iconRes;
            this.title = Objects.requireNonNull(title);
        }
    }
}
