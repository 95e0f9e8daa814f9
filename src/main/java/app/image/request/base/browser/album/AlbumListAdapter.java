/*
 * Shows album names in a RecyclerView and uses one placeholder row when the list is empty. Album
 * rows are wired to a click binder and a selection manager. Both get the RecyclerView when the
 * adapter is attached and lose it when it is detached, and only real album rows are bound to them.
 */
package app.image.request.base.browser.album;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.selection.ClickBinder;
import app.selection.SelectionManager;

import com.pelvalix.mirroring.tvcast.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;


public class AlbumListAdapter extends RecyclerView.Adapter {

    public final ClickBinder clickBinder;
    public final SelectionManager selectionManager;
    /**
     * AlbumListObserver replaces this whole list and then calls notifyDataSetChanged.
     */
    public List<String> albums;

    public AlbumListAdapter(@NonNull List<String> albums) {
        // Copies the given list, so later changes to the caller's list do not reach the adapter.
        this.albums = new ArrayList<>(Objects.requireNonNull(albums));
        this.clickBinder = new ClickBinder();
        this.selectionManager = new SelectionManager(this);
    }

    // One placeholder item when there are no albums
    @Override public int getItemCount() {
        return albums.isEmpty() ? 1 : albums.size();
    }

    @Override public int getItemViewType(int position) {
        // Type 1 is the placeholder and type 2 is an album row. With an empty list the only
        // position is 0, so the placeholder fills it.
        return albums.isEmpty() ? 1 : 2;
    }

    @Override @NonNull public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
            int viewType) {
        final boolean empty = viewType == 1;
        @LayoutRes int layoutId = empty ? R.layout.empty_album_browser : R.layout.item_album_browser;
        @NonNull View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ItemHolder(itemView, empty);
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        // A placeholder row gets no text, no click listener and no selection binding.
        if (!itemHolder.empty) {
            itemHolder.title.setText(albums.get(position));
            clickBinder.bindClickListeners(itemHolder.itemView);
            selectionManager.bindHolder(itemHolder, position);
        }
    }

    @Override public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        Objects.requireNonNull(recyclerView);
        // Set here and cleared again in onDetachedFromRecyclerView.
        clickBinder.recyclerView = recyclerView;
        selectionManager.attach(recyclerView);
    }

    @Override public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        clickBinder.recyclerView = null;
        selectionManager.detach();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder
            implements SelectionManager.SelectableHolder {

        public final boolean empty;
        public TextView title;
        public View mark;

        public ItemHolder(@NonNull View itemView, boolean empty) {
            super(itemView);
            this.empty = empty;
            // A placeholder holder leaves title and mark null, because its layout is not an album
            // row.
            if (empty) {
                return;
            }
            title = itemView.findViewById(R.id.tvAlbum);
            mark = itemView.findViewById(R.id.mark);
        }

        /**
         * Selection is shown only by switching the mark view between GONE and VISIBLE.
         */
        @Override public void onUnselected() {
            mark.setVisibility(View.GONE);
        }

        @Override public void onSelected() {
            mark.setVisibility(View.VISIBLE);
        }
    }
}
