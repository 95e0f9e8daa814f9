/*
 * A dialog fragment listing the player queue. onCreateView builds the views and asks the
 * activity-scoped PlayerViewModel's player client for the playlist. The answer arrives later in
 * PlaylistLoadedListener, which builds a PlaylistAdapter, swaps it into the RecyclerView and only
 * then registers the observers. Until then the list has no adapter. The adapter marks the playing
 * row through SelectionManager and wires clicks through ClickBinder; DiffCallback compares items
 * by equality.
 */
package app.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.selection.ClickBinder;
import app.selection.SelectionManager;

import com.pelvalix.mirroring.tvcast.R;

import snow.player.lifecycle.PlayerViewModel;
import snow.player.lifecycle.PlaylistLiveData;
import snow.player.playlist.Playlist;

/**
 * The current player queue. The playlist is asked from the player of the host activity's
 * PlayerViewModel; PlaylistLoadedListener fills the list when it arrives.
 */
public class PlaylistFragment extends AppCompatDialogFragment {

    public TextView titleView;
    public RecyclerView recyclerView;
    /**
     * Null until PlaylistLoadedListener sets it.
     */
    public PlaylistAdapter adapter;
    /**
     * Null until PlaylistLoadedListener sets it.
     */
    public PlaylistLiveData playlistData;
    public PlayerViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlist, container, false);
        titleView = view.findViewById(R.id.tvDialogTitle);
        recyclerView = view.findViewById(R.id.rvItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Scoped to the activity, so this fragment shares the host's player client.
        viewModel = new ViewModelProvider(requireActivity()).get(PlayerViewModel.class);
        // Runs after recyclerView is set up, since the listener swaps its adapter into
        // recyclerView when the playlist arrives.
        viewModel.getPlayerClient().getPlaylist(new PlaylistLoadedListener(this, viewModel.getPlayerClient()));
        return view;
    }

    // The fragment library in the build names this requireFragmentManager.
    @NonNull
    public FragmentManager getParentFragmentManager() {
        return requireFragmentManager();
    }

    public static class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.ItemHolder> {

        public Playlist playlist;
        public boolean animate = true;
        /**
         * Its recyclerView field is set on attach and cleared on detach.
         */
        public final ClickBinder clickBinder = new ClickBinder();
        /**
         * Given this adapter; it shows the selected rows through the SelectableHolder callbacks.
         */
        public final SelectionManager selectionManager = new SelectionManager(this);

        public PlaylistAdapter(Playlist playlist, int playingPosition) {
            this.playlist = playlist;
            // On an empty playlist nothing is selected, so playingPosition is never applied to an
            // empty list.
            if (!playlist.isEmpty()) {
                selectionManager.select(playingPosition, true);
            }
        }

        @Override
        public int getItemCount() {
            return playlist.size();
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_playlist, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            holder.title.setText(playlist.musicItems.get(position).title);
            // The row and its remove button are wired again on every bind.
            clickBinder.bindClickListeners(holder.itemView, holder.remove);
            // Applies this position's selection state through the holder's onSelected or
            // onUnselected.
            selectionManager.bindHolder(holder, position);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Set here and cleared on detach, so the adapter keeps no reference to a RecyclerView
            // it no longer belongs to.
            clickBinder.recyclerView = recyclerView;
            selectionManager.attach(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            clickBinder.recyclerView = null;
            selectionManager.detach();
        }

        public static class ItemHolder extends RecyclerView.ViewHolder
                implements SelectionManager.SelectableHolder {

            public final TextView title;
            public final View mark;
            public final View remove;

            public ItemHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tvTitle);
                mark = itemView.findViewById(R.id.mark);
                remove = itemView.findViewById(R.id.btnRemove);
            }

            @Override
            public void onSelected() {
                // INVISIBLE rather than GONE keeps the row's layout the same when the mark
                // toggles.
                mark.setVisibility(View.VISIBLE);
            }

            @Override
            public void onUnselected() {
                mark.setVisibility(View.INVISIBLE);
            }
        }

        public static class DiffCallback extends DiffUtil.Callback {

            public final Playlist oldList;
            public final Playlist newList;

            public DiffCallback(Playlist oldList, Playlist newList) {
                this.oldList = oldList;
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
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                // Items match by equality of the music item, so equal items at different positions
                // count as the same item.
                return oldList.musicItems.get(oldPosition).equals(newList.musicItems.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                // Contents count as equal exactly when the items do, so DiffUtil reports only
                // inserts, removals and moves, never in-place changes.
                return areItemsTheSame(oldPosition, newPosition);
            }
        }
    }
}
