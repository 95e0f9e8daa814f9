/*
 * Toggles a row's selection on click. The position is selected if the selection manager's selected
 * positions do not contain it, and unselected otherwise. The view id, view and holder arguments
 * are ignored.
 */
package app.music.multichoice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.selection.ClickBinder;
import app.selection.SelectionManager;

public final class MusicItemClickListener implements ClickBinder.ClickCallback {

    public final MusicMultiChoiceAdapter adapter;

    @Override
    public void onItemClick(int position, int viewId, View view, RecyclerView.ViewHolder viewHolder) {
        SelectionManager selectionManager = this.adapter.selectionManager;
        selectionManager.select(position, !selectionManager.selectedPositions.contains(position));
    }

    public MusicItemClickListener(MusicMultiChoiceAdapter musicMultiChoiceAdapter) {
        this.adapter = musicMultiChoiceAdapter;
    }
}
