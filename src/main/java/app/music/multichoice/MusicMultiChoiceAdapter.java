/*
 * Backs the multi-choice song list, holding its own copy of the songs. Row clicks go to
 * ClickBinder, checkbox state to SelectionManager and number updates to PositionShiftNotifier. The
 * constructor wires clicks to toggle selection and restores the initially selected positions.
 * Attaching to a RecyclerView hands the view to all three helpers, and detaching releases them.
 * Binding a row fills its number, title and artist-album text, then lets the helpers rebind click
 * listeners and checkbox state.
 */
package app.music.multichoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.selection.ClickBinder;
import app.selection.PositionShiftNotifier;
import app.selection.SelectionManager;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.store.Music;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class MusicMultiChoiceAdapter extends RecyclerView.Adapter {
    public PositionShiftNotifier<MusicViewHolder> positionShiftNotifier;
    /**
     * The delete listener replaces this list outright, so selected positions only stay meaningful
     * if they are cleared at the same time.
     */
    public List<Music> musicList;
    public ClickBinder clickHelper;
    public SelectionManager selectionManager;

    /**
     * Its checkbox image follows selection callbacks, and its number label follows position shifts
     * without a full rebind.
     */
    public static class MusicViewHolder extends RecyclerView.ViewHolder implements SelectionManager.SelectableHolder, PositionShiftNotifier.PositionShiftListener {
        public ImageView checkBox;
        public TextView detailText;
        public TextView positionText;
        public TextView titleText;

        public MusicViewHolder(@NonNull View view) {
            super(view);
            this.positionText = view.findViewById(R.id.tvPosition);
            this.titleText = view.findViewById(R.id.tvTitle);
            this.detailText = view.findViewById(R.id.tvArtistAndAlbum);
            this.checkBox = view.findViewById(R.id.ivCheckBox);
        }

        @Override
        public void onSelected() {
            this.checkBox.setImageResource(R.drawable.ic_checkbox_checked);
        }

        @Override
        public void onUnselected() {
            this.checkBox.setImageResource(R.drawable.ic_checkbox_unchecked);
        }

        @Override
        public void onPositionShifted(int oldPosition, int newPosition) {
            // The number is one-based, so a shift to position 4 shows "5".
            this.positionText.setText(String.valueOf(newPosition + 1));
        }
    }

    public MusicMultiChoiceAdapter(@NonNull List<Music> music, @NonNull List<Integer> selectedPositions) {
        Objects.requireNonNull(music);
        Objects.requireNonNull(selectedPositions);
        // Copied so later changes to the caller's list do not alter the rows.
        this.musicList = new ArrayList<>(music);
        this.clickHelper = new ClickBinder();
        this.selectionManager = new SelectionManager(this);
        this.positionShiftNotifier = new PositionShiftNotifier<>(this);
        // Multiple mode lets the loop below restore several positions at once, for example [0, 2]
        // checks the first and third rows.
        this.selectionManager.setMode(SelectionManager.SelectionMode.MULTIPLE);
        this.clickHelper.clickCallback = new MusicItemClickListener(this);
        Iterator<Integer> it = selectedPositions.iterator();
        while (it.hasNext()) {
            this.selectionManager.select(it.next().intValue(), true);
        }
    }

    /**
     * Returns songs in the order of the selected positions. Every position must still be valid
     * in musicList, so call this before replacing the list.
     */
    public List<Music> getSelectedMusic() {
        List<Integer> selectedPositions = this.selectionManager.selectedPositions;
        ArrayList<Music> selectedMusic = new ArrayList<>(selectedPositions.size());
        // A position at or beyond the current list size makes get throw IndexOutOfBoundsException.
        for (Integer position : selectedPositions) {
            selectedMusic.add(this.musicList.get(position.intValue()));
        }
        return selectedMusic;
    }

    public int getSelectedCount() {
        return this.selectionManager.selectedPositions.size();
    }

    @Override
    public int getItemCount() {
        return this.musicList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.clickHelper.recyclerView = recyclerView;
        this.selectionManager.attach(recyclerView);
        this.positionShiftNotifier.attach(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MusicViewHolder musicViewHolder = (MusicViewHolder) holder;
        Music music = this.musicList.get(position);
        // Shown one-based, so position 0 reads "1".
        musicViewHolder.positionText.setText(String.valueOf(position + 1));
        musicViewHolder.titleText.setText(music.getTitle());
        musicViewHolder.detailText.setText(music.getArtist() + " - " + music.getAlbum());
        this.clickHelper.bindClickListeners(musicViewHolder.itemView);
        // Applied on every bind so a recycled holder shows this position's checkbox state rather
        // than its previous row's.
        this.selectionManager.bindHolder(musicViewHolder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_music_multi_choice, viewGroup, false);
        return new MusicViewHolder(view);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Nulled so the click helper keeps no reference to the detached view.
        this.clickHelper.recyclerView = null;
        this.selectionManager.detach();
        this.positionShiftNotifier.detach();
    }
}
