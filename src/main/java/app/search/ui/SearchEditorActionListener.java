/*
 * Starts a search when the keyboard's search action is pressed and returns true to mark the action
 * as handled. Other actions return false, so the editor's default handling still runs. The search
 * reads the current input from the view model.
 */
package app.search.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pelvalix.mirroring.tvcast.activity.search.SearchActivity;

import java.util.Objects;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        SearchActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.viewModel.search();
            return true;
        }

        return false;
    }
}
