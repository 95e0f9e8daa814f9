/*
 * A ClickBinder callback for AddToMusicListDialog rows. The checked state lives in the adapter's
 * SelectionManager, which ConfirmClickListener reads later.
 */
package app.music.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.selection.ClickBinder;
import app.selection.SelectionManager;

/**
 * A tap on a music list row toggles its check mark.
 */
public final class MusicListItemClickHandler implements ClickBinder.ClickCallback {

    public final AddToMusicListDialog.MusicListAdapter adapter;

    public MusicListItemClickHandler(AddToMusicListDialog.MusicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position, int id, View view, RecyclerView.ViewHolder viewHolder) {
        SelectionManager selection = adapter.selectionHelper;
        // The flag is the opposite of current membership, so a checked row becomes unchecked and
        // an unchecked one becomes checked.
        selection.select(position, !selection.selectedPositions.contains(position));
    }
}
