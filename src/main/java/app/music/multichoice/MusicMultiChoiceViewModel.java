/*
 * Keeps the selected positions and a selection flag for the multi-choice screen, starting as an
 * empty list and false.
 */
package app.music.multichoice;

import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.List;

public class MusicMultiChoiceViewModel extends ViewModel {

    public List<Integer> selectedPositions = Collections.emptyList();

    public boolean hasSelection;
}
