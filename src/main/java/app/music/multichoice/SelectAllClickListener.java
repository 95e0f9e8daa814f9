package app.music.multichoice;

import android.view.View;

import com.pelvalix.mirroring.tvcast.activity.multichoice.MusicMultiChoiceActivity;

/**
 * Toggles between selecting every song and clearing the whole selection.
 */
public final class SelectAllClickListener implements View.OnClickListener {

    public final MusicMultiChoiceActivity activity;

    @Override
    public void onClick(View view) {
        MusicMultiChoiceActivity musicMultiChoiceActivity = this.activity;
        // If everything is already selected, a tap clears it. Otherwise every index is selected;
        // for example, 5 songs select positions 0 through 4.
        if (musicMultiChoiceActivity.isAllSelected()) {
            musicMultiChoiceActivity.adapter.selectionManager.clearSelection();
        } else {
            MusicMultiChoiceAdapter adapter = musicMultiChoiceActivity.adapter;
            for (int i = 0; i < adapter.musicList.size(); i++) {
                adapter.selectionManager.select(i, true);
            }
        }
        musicMultiChoiceActivity.refreshView();
    }

    public SelectAllClickListener(MusicMultiChoiceActivity musicMultiChoiceActivity) {
        this.activity = musicMultiChoiceActivity;
    }
}
