package app.music.list;

import android.content.DialogInterface;

import app.data.MusicPlaylist;

/**
 * Handles a choice in the sort-order dialog and applies that order to the list.
 */
public final class SortOrderClickListener implements DialogInterface.OnClickListener {

    public final BaseFragment owner;

    public SortOrderClickListener(final BaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is used as the SortOrder ordinal, so the dialog must list the orders in
        // declaration order.
        MusicPlaylist.SortOrder sortOrder = MusicPlaylist.SortOrder.values()[which];
        MusicListViewModel viewModel = owner.viewModel;
        // Set before changing the order so the reordered list is redrawn whole rather than diffed.
        viewModel.skipNextUpdate = true;
        viewModel.setSortOrder(sortOrder);
    }

}
