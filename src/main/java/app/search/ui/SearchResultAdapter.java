/*
 * RecyclerView adapter for search results with two row kinds: one title row with a play button per
 * song, or a single keyword text row when there are no results. Clicks go through a ClickBinder,
 * which holds the RecyclerView only while the adapter is attached. The empty row's text view is
 * kept weakly so a keyword change can update it directly.
 */
package app.search.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.selection.ClickBinder;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.store.Music;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter {
    /**
     * SearchResultObserver replaces this list as a whole and then calls notifyDataSetChanged.
     */
    public List<Music> items;
    public ClickBinder clickBinder;
    public String keyword;
    /**
     * Held weakly so the adapter does not keep a discarded view alive; it stays empty until an
     * empty row is bound.
     */
    public WeakReference<TextView> keywordView;

    public SearchResultAdapter(@NonNull List<Music> items) {
        // Copied so later changes to the caller's list do not reach the adapter.
        this.items = new ArrayList<>(items);
        this.clickBinder = new ClickBinder();
        this.keywordView = new WeakReference<>(null);
    }

    // An empty result list still shows one row with the "not found" text.
    @Override
    public int getItemCount() {
        return this.items.isEmpty() ? 1 : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 marks the empty row and 2 a song row; onCreateViewHolder picks the layout from this
        // value.
        return this.items.isEmpty() ? 1 : 2;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.clickBinder.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ResultViewHolder holder = (ResultViewHolder) viewHolder;
        if (holder.empty) {
            holder.emptyText.setText(this.keyword);
            // Remembered so KeywordTextObserver can change the shown keyword without a rebind.
            this.keywordView = new WeakReference<TextView>(holder.emptyText);
        } else {
            Music music = this.items.get(position);
            holder.titleView.setText(music.getTitle());
            // In this adapter, only the play button gets click listeners.
            this.clickBinder.bindClickListeners(holder.playButton);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        boolean isEmpty = viewType == 1;
        int layout = isEmpty ? R.layout.empty_search_result : R.layout.item_search_result;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ResultViewHolder(view, isEmpty);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cleared on detach so the binder no longer refers to the removed RecyclerView.
        this.clickBinder.recyclerView = null;
    }

    public static class ResultViewHolder extends RecyclerView.ViewHolder {
        public boolean empty;
        public TextView emptyText;
        public TextView titleView;
        public Button playButton;

        public ResultViewHolder(@NonNull View itemView, boolean empty) {
            super(itemView);
            this.empty = empty;
            if (empty) {
                // The empty layout's root view is itself the TextView; song rows instead look up
                // the title and play button by id.
                emptyText = ((TextView) itemView);
                return;
            }
            titleView = itemView.findViewById(R.id.tvTitle);
            playButton = itemView.findViewById(R.id.btnPlay);
        }
    }
}
