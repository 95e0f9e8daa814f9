package app.music.multichoice;

import com.pelvalix.mirroring.tvcast.activity.multichoice.MusicMultiChoiceActivity;

import app.selection.SelectionManager;

/**
 * Selection listener that holds the multi-choice activity. It declares no callback methods of its
 * own.
 */
public final class MultiChoiceSelectionListener implements SelectionManager.SelectionListener {

    public final MusicMultiChoiceActivity activity;

    public MultiChoiceSelectionListener(MusicMultiChoiceActivity musicMultiChoiceActivity) {
        this.activity = musicMultiChoiceActivity;
    }
}
