/*
 * Shows history rows in a RecyclerView and falls back to a single placeholder row while the list
 * is empty. Rows show a title and an "artist - album" line. Clicks go through a ClickBinder whose
 * callback is a HistoryItemClickHandler tied back to this adapter. HistoryObserver replaces items
 * from outside, and clickListener must be set for clicks to do anything.
 */
package app.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.store.HistoryEntity;
import com.pelvalix.mirroring.tvcast.store.Music;

import java.util.ArrayList;
import java.util.List;

import app.selection.ClickBinder;

public class HistoryAdapter extends RecyclerView.Adapter {

    /**
     * The empty type is picked whenever items is empty, whatever the position; otherwise every row
     * is an item row.
     */
    protected static final int TYPE_EMPTY_ROW = 1;
    protected static final int TYPE_ITEM_ROW = 2;

    public List<HistoryEntity> items;
    /**
     * Holds the attached RecyclerView only between attach and detach.
     */
    public final ClickBinder helper;
    public ClickListener clickListener;

    public HistoryAdapter(@NonNull List<HistoryEntity> items) {
        // Copied, so later changes to the caller's list do not alter what is shown.
        this.items = new ArrayList<>(items);
        helper = new ClickBinder();
        helper.clickCallback = new HistoryItemClickHandler(this);
    }

    @Override
    public int getItemCount() {
        // A single placeholder row is shown while the history is empty
        if (items.isEmpty())
            return 1;
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty())
            return TYPE_EMPTY_ROW;
        return TYPE_ITEM_ROW;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        helper.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        // The placeholder has no text views to fill, and its position 0 would not index an empty
        // list.
        if (viewHolder.empty)
            return;
        HistoryEntity entity = items.get(position);
        Music music = entity.getMusic();
        viewHolder.title.setText(music.getTitle());
        // For example, artist "A" and album "B" give "A - B"; a null part prints as "null".
        String artistAndAlbum = music.getArtist() + " - " + music.getAlbum();
        viewHolder.subtitle.setText(artistAndAlbum);

        // Both the whole row and its remove button are bound; the callback tells them apart by
        // view id.
        helper.bindClickListeners(viewHolder.itemView, viewHolder.removeButton);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Placeholder rows use the empty_history layout; all others use item_history.
        boolean empty = viewType == TYPE_EMPTY_ROW;
        int rowLayout = empty ? R.layout.empty_history : R.layout.item_history;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new HistoryViewHolder(itemView, empty);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cleared on detach so the binder no longer refers to a list that has gone.
        helper.recyclerView = null;
    }

    public interface ClickListener {}

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView subtitle;
        public ImageButton removeButton;
        public final boolean empty;

        public HistoryViewHolder(@NonNull View itemView, boolean empty) {
            super(itemView);
            this.empty = empty;
            // The placeholder layout lacks these views, so the lookups are skipped and the fields
            // stay null.
            if (empty)
                return;

            title = itemView.findViewById(R.id.tvTitle);
            subtitle = itemView.findViewById(R.id.tvArtistAndAlbum);
            removeButton = itemView.findViewById(R.id.btnRemove);
        }

    }

}
