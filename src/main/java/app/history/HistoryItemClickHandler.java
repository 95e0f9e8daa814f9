/*
 * Turns row clicks from the adapter's ClickBinder into confirmation dialogs. A tap on the row body
 * asks whether to play the history as a playlist that starts at the tapped position. A tap on the
 * remove button asks whether to delete that entry. Both dialogs share the title and button
 * strings, cannot be cancelled, and pass the confirm action to a listener that does the work.
 */
package app.history;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.music.dialog.MessageDialog;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.activity.history.HistoryActivity;
import com.pelvalix.mirroring.tvcast.store.HistoryEntity;

import app.selection.ClickBinder;

public final class HistoryItemClickHandler implements ClickBinder.ClickCallback {

    public final HistoryAdapter adapter;

    public HistoryItemClickHandler(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position, int viewId, View view, RecyclerView.ViewHolder holder) {
        HistoryAdapter.ClickListener clickListener = adapter.clickListener;
        // Clicks are ignored until the activity sets clickListener on the adapter.
        if (clickListener != null) {
            if (viewId == R.id.historyItem) {
                HistoryEntity entity = adapter.items.get(position);
                // The listener is cast to HistoryActivityHolder, so any other ClickListener
                // implementation would throw here.
                HistoryActivity activity = ((HistoryActivityHolder) clickListener).activity;
                Context context = activity.getApplicationContext();
                String title = context.getString(R.string.message_dialog_default_title);
                String positiveText = context.getString(R.string.message_dialog_positive_text);
                String negativeText = context.getString(R.string.message_dialog_negative_text);
                int positiveColor = context.getResources().getColor(R.color.colorPrimary);
                int negativeColor = context.getResources().getColor(R.color.colorText);
                String message = context.getString(R.string.message_play_all_music);
                // Only the position is captured; PlayAllListener builds the playlist from the view
                // model's list when the user confirms.
                PlayAllListener listener = new PlayAllListener(activity, position);
                MessageDialog dialog = new MessageDialog();
                dialog.title = title;
                dialog.message = message;
                dialog.positiveText = positiveText;
                dialog.negativeText = negativeText;
                dialog.positiveColor = positiveColor;
                dialog.negativeColor = negativeColor;
                dialog.positiveListener = listener;
                dialog.negativeListener = null;
                // With cancel turned off, the dialog can only be closed by its buttons; the
                // negative button gets no listener.
                dialog.setCancelable(false);
                dialog.show(activity.getSupportFragmentManager(), "playMusic");
            } else if (viewId == R.id.btnRemove) {
                HistoryEntity entity = adapter.items.get(position);
                HistoryActivity activity = ((HistoryActivityHolder) clickListener).activity;
                Context context = activity.getApplicationContext();
                String title = context.getString(R.string.message_dialog_default_title);
                String positiveText = context.getString(R.string.message_dialog_positive_text);
                String negativeText = context.getString(R.string.message_dialog_negative_text);
                context.getResources().getColor(R.color.colorPrimary);
                int negativeColor = context.getResources().getColor(R.color.colorText);
                String message = context.getString(R.string.message_remove_history);
                int removeColor = activity.getResources().getColor(R.color.red_500);
                // The entity is captured rather than the position, so the removal targets that
                // record even if the list shifts before the user confirms.
                RemoveHistoryListener listener = new RemoveHistoryListener(activity, entity);
                MessageDialog dialog = new MessageDialog();
                dialog.title = title;
                dialog.message = message;
                dialog.positiveText = positiveText;
                dialog.negativeText = negativeText;
                dialog.positiveColor = removeColor;
                dialog.negativeColor = negativeColor;
                dialog.positiveListener = listener;
                dialog.negativeListener = null;
                dialog.setCancelable(false);
                dialog.show(activity.getSupportFragmentManager(), "removeHistory");
            }
        }
    }

}
