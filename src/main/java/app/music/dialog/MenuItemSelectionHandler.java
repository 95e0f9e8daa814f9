/*
 * A ClickBinder callback for BottomMenuDialog rows. It passes on only the position; the id, view
 * and holder are ignored.
 */
package app.music.dialog;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.selection.ClickBinder;

/**
 * Passes a tapped menu row to the dialog's menuItemListener with the row's position.
 */
public final class MenuItemSelectionHandler implements ClickBinder.ClickCallback {

    public final BottomMenuDialog menuDialog;
    public final AppCompatDialog dialog;

    public MenuItemSelectionHandler(BottomMenuDialog menuDialog, AppCompatDialog dialog) {
        this.menuDialog = menuDialog;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(int position, int id, View view, RecyclerView.ViewHolder viewHolder) {
        // The listener is read at click time, so one set after binding still gets the tap; while
        // it is null the tap does nothing.
        if (menuDialog.menuItemListener != null) {
            menuDialog.menuItemListener.onItemSelected(dialog, position);
        }
    }
}
