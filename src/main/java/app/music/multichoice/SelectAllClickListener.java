/*
 * Switches between selecting every song and selecting none. If the activity reports all selected,
 * the selection is cleared. Otherwise each index from 0 to the list size minus one is selected.
 * The view is refreshed in both cases.
 */
package app.music.multichoice;

import android.view.View;

import com.pelvalix.mirroring.tvcast.activity.multichoice.MusicMultiChoiceActivity;

public final class SelectAllClickListener implements View.OnClickListener {

    public final MusicMultiChoiceActivity activity;

    @Override
    public void onClick(View view) {
        if (activity.isAllSelected()) {
            activity.adapter.selectionManager.clearSelection();
        } else {
            MusicMultiChoiceAdapter adapter = activity.adapter;
            for (int i = 0; i < adapter.musicList.size(); i++) {
                adapter.selectionManager.select(i, true);
            }
        }
        activity.refreshView();
    }

    public SelectAllClickListener(MusicMultiChoiceActivity musicMultiChoiceActivity) {
        this.activity = musicMultiChoiceActivity;
    }
}
