package app.music.multichoice;

import com.pelvalix.mirroring.tvcast.activity.multichoice.MusicMultiChoiceActivity;

import app.selection.SelectionManager;

/**
 * Selection listener that holds the multi-choice activity and refreshes its toolbar when the
 * selection changes.
 */
public final class MultiChoiceSelectionListener implements SelectionManager.SelectionListener {

    public final MusicMultiChoiceActivity activity;

    public MultiChoiceSelectionListener(MusicMultiChoiceActivity musicMultiChoiceActivity) {
        this.activity = musicMultiChoiceActivity;
    }

    @Override
    public void onSelectionChanged() {
        activity.updateToolbar();
    }
}
