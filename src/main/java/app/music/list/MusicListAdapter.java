/*
 * Adapts a list of Music items to a RecyclerView, with one placeholder row when the list is empty:
 * a loading layout while the loading flag is set, otherwise an empty-list layout. Each row shows a
 * one-based number, the title and "artist - album". Selection and numbering are handled by helpers
 * built in the constructor, which drive the holder's SelectableHolder and PositionShiftListener
 * callbacks. Those helpers and the ClickBinder get the RecyclerView when the adapter is attached
 * and lose it when it is detached. MusicDiffCallback lets DiffUtil compare an old and a new list
 * using Music.equals.
 */
package app.music.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.selection.PositionShiftNotifier;
import app.selection.ClickBinder;
import app.selection.SelectionManager;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.store.Music;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MusicListAdapter
        extends RecyclerView.Adapter {

    private static final int TYPE_EMPTY_LIST_VIEW = 1;
    private static final int TYPE_LIST_ITEM_VIEW = 2;
    private static final int TYPE_EMPTY_LIST_LOADING_VIEW = 3;

    public final SelectionManager selectionManager;
    public final ClickBinder clickHelper;
    public final PositionShiftNotifier<MusicViewHolder> positionShiftNotifier;
    public List<Music> musicList;
    public boolean loading;

    /**
     * A negative position clears the selection; any other value is passed to the selection
     * manager. Nothing happens while the list is empty, because the only row then is the
     * placeholder.
     */
    public void setSelectedPosition(int position) {
        if (musicList.isEmpty()) return;

        if (position < 0) {
            selectionManager.clearSelection();
        } else {
            selectionManager.select(position, true);
        }
    }

    /**
     * Placeholder rows are built with loadingState true and never look up their child views. Every
     * callback returns early for them because those fields stay null.
     */
    public static class MusicViewHolder
            extends RecyclerView.ViewHolder
            implements
            SelectionManager.SelectableHolder, PositionShiftNotifier.PositionShiftListener {

        public final boolean loadingState;
        public TextView positionText;
        public TextView titleText;
        public TextView artistAlbumText;
        public View musicItemView;
        public ImageButton optionMenuButton;
        public View markView;

        public int normalTitleColor;
        public int normalSubtitleColor;
        public int highlightColor;

        public MusicViewHolder(@NonNull View itemView, boolean loadingState) {
            super(itemView);
            this.loadingState = loadingState;
            if (loadingState) return;

            musicItemView = itemView.findViewById(R.id.musicListItem);
            positionText = itemView.findViewById(R.id.tvPosition);
            titleText = itemView.findViewById(R.id.tvTitle);
            artistAlbumText = itemView.findViewById(R.id.tvArtistAndAlbum);
            optionMenuButton = itemView.findViewById(R.id.btnOptionMenu);
            markView = itemView.findViewById(R.id.mark);

            // The layout's own text colors are saved here so onUnselected can restore them after a
            // highlight.
            normalTitleColor = titleText.getCurrentTextColor();
            normalSubtitleColor = artistAlbumText.getCurrentTextColor();
            highlightColor = itemView.getResources().getColor(R.color.deep_purple_400);
        }

        @Override
        public void onSelected() {
            if (loadingState) return;

            titleText.setTextColor(highlightColor);
            artistAlbumText.setTextColor(highlightColor);
            markView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onUnselected() {
            if (loadingState) return;

            titleText.setTextColor(normalTitleColor);
            artistAlbumText.setTextColor(normalSubtitleColor);
            markView.setVisibility(View.GONE);
        }

        @Override
        public void onPositionShifted(int oldPosition, int newPosition) {
            if (loadingState) return;

            // Row numbers are one-based, so a row moved to position 4 shows "5".
            positionText.setText(String.valueOf(newPosition + 1));
        }
    }

    /**
     * areContentsTheSame just repeats the equals check, so a Music that no longer equals its old
     * value is seen as one removal plus one insertion, never as an in-place change.
     */
    public static class MusicDiffCallback extends DiffUtil.Callback {

        public final List<Music> oldList;
        public final List<Music> newList;

        public MusicDiffCallback(@NonNull List<Music> oldList,
                                 @NonNull List<Music> newList) {
            // Only the old list is null-checked here; a null new list would fail later, when its
            // size is read.
            this.oldList = Objects.requireNonNull(oldList);
            this.newList = newList;

        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return areItemsTheSame(oldItemPosition, newItemPosition);
        }
    }

    public MusicListAdapter(@NonNull List<Music> musicList) {
        // The list is copied, so later changes to the caller's list do not reach the adapter.
        this.musicList = new ArrayList<>(musicList);
        this.clickHelper = new ClickBinder();
        this.selectionManager = new SelectionManager(this);
        this.positionShiftNotifier = new PositionShiftNotifier<>(this);
    }

    @Override
    public int getItemViewType(int position) {
        // Empty and loading gives 3, empty and not loading gives 1, anything else gives 2.
        return musicList.isEmpty() ? loading ? TYPE_EMPTY_LIST_LOADING_VIEW : TYPE_EMPTY_LIST_VIEW : TYPE_LIST_ITEM_VIEW;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the placeholder is shown.
        return musicList.isEmpty() ? 1 : musicList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The click helper needs the RecyclerView from attach until detach; it is cleared below so
        // it holds no stale reference.
        this.clickHelper.recyclerView = recyclerView;
        this.selectionManager.attach(recyclerView);
        this.positionShiftNotifier.attach(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.clickHelper.recyclerView = null;
        this.selectionManager.detach();
        this.positionShiftNotifier.detach();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MusicViewHolder viewHolder = (MusicViewHolder) holder;
        // With an empty list the holder is a placeholder with null views, so there is nothing to
        // bind.
        if (musicList.isEmpty()) return;

        Music music = musicList.get(position);
        viewHolder.positionText.setText(String.valueOf(position + 1));
        viewHolder.titleText.setText(music.getTitle());
        // For example, artist "A" and album "B" show as "A - B".
        viewHolder.artistAlbumText.setText(music.getArtist() + " - " + music.getAlbum());
        clickHelper.bindClickListeners(viewHolder.musicItemView, viewHolder.optionMenuButton);
        // Long clicks are only handled when a callback is registered
        View.OnLongClickListener longClickListener = clickHelper.longClickCallback != null
                ? clickHelper.longClickListener
                : null;
        viewHolder.musicItemView.setOnLongClickListener(longClickListener);

        // Runs on every bind, so a recycled holder gets this position's selection state rather
        // than keeping its old one.
        selectionManager.bindHolder(viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both empty-list view types produce a placeholder holder.
        boolean loadingState = viewType == TYPE_EMPTY_LIST_VIEW || viewType == TYPE_EMPTY_LIST_LOADING_VIEW;
        // The placeholder layout is picked from the current loading field rather than from the
        // view type.
        int layout = loadingState
                ? loading
                ? R.layout.empty_loading
                : R.layout.empty_music_list
                : R.layout.item_music_list;
        // The view is inflated without attaching it to the parent, because RecyclerView adds item
        // views itself.
        return new MusicViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(layout, parent, false),
                loadingState);
    }
}
