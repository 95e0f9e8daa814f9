/*
 * Stores the multi-choice activity so it can serve as the dismiss callback of the
 * add-to-music-list dialog. It adds no behaviour beyond holding that reference.
 */
package app.music.multichoice;

import app.music.dialog.AddToMusicListDialog;

import com.pelvalix.mirroring.tvcast.activity.multichoice.MusicMultiChoiceActivity;

public final class MultiChoiceActivityCallback implements AddToMusicListDialog.DismissCallback {

    public final MusicMultiChoiceActivity activity;

    public MultiChoiceActivityCallback(MusicMultiChoiceActivity musicMultiChoiceActivity) {
        this.activity = musicMultiChoiceActivity;
    }
}
