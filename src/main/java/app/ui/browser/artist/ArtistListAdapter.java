/*
 * Adapts the artist name list to rows, with a single placeholder row when the list is empty. The
 * click binder and the selection manager get the RecyclerView on attach and lose it on detach.
 * Each bound row takes its click listeners and its mark state from them, and ArtistDataObserver
 * drives the selection.
 */
package app.ui.browser.artist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.selection.ClickBinder;
import app.selection.SelectionManager;

import com.pelvalix.mirroring.tvcast.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per artist, or a placeholder row (view type 1) while there is none. The playing artist's
 * row is marked.
 */
public class ArtistListAdapter extends RecyclerView.Adapter<ArtistListAdapter.ItemHolder> {

    public final ClickBinder clickHelper = new ClickBinder();
    public final SelectionManager selectionManager = new SelectionManager(this);
    public List<String> artists;

    public ArtistListAdapter(List<String> artists) {
        // Copies the list, so later changes to the caller's list do not reach the adapter, and
        // null becomes an empty list.
        this.artists = artists == null ? new ArrayList<>() : new ArrayList<>(artists);
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item, so the placeholder row is shown.
        return artists.isEmpty() ? 1 : artists.size();
    }

    @Override
    public int getItemViewType(int position) {
        return artists.isEmpty() ? 1 : 2;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        boolean empty = viewType == 1;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(empty ? R.layout.empty_artist_browser : R.layout.item_artist_browser, parent, false);
        return new ItemHolder(view, empty);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // The placeholder has no title or mark, so nothing is bound to it.
        if (holder.empty) {
            return;
        }
        holder.title.setText(artists.get(position));
        clickHelper.bindClickListeners(holder.itemView);
        // Applies the stored selection, so a recycled holder does not keep another row's mark.
        selectionManager.bindHolder(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        clickHelper.recyclerView = recyclerView;
        selectionManager.attach(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        clickHelper.recyclerView = null;
        // The manager's own guard makes this do nothing if it was never attached.
        selectionManager.detach();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder implements SelectionManager.SelectableHolder {
        public final boolean empty;
        public TextView title;
        public View mark;

        public ItemHolder(@NonNull View itemView, boolean empty) {
            super(itemView);
            this.empty = empty;
            // Placeholder holders leave title and mark null, which is why onSelected and
            // onUnselected check empty.
            if (empty) {
                return;
            }
            title = itemView.findViewById(R.id.tvArtist);
            mark = itemView.findViewById(R.id.mark);
        }

        @Override
        public void onSelected() {
            if (!empty) mark.setVisibility(View.VISIBLE);
        }

        @Override
        public void onUnselected() {
            if (!empty) mark.setVisibility(View.GONE);
        }
    }
}
