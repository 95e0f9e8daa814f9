/*
 * ViewModel that keeps the one Music item a dialog acts on.
 */
package app.musicdialog;

import androidx.lifecycle.ViewModel;

import com.pelvalix.mirroring.tvcast.store.Music;

public class SelectedMusicViewModel
        extends ViewModel {

    public Music selectedMusic;
}
