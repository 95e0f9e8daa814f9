/*
 * Carries the activity that HistoryItemClickHandler reaches by casting the adapter's
 * ClickListener, so dialogs can be shown from it.
 */
package app.history;

import com.pelvalix.mirroring.tvcast.activity.history.HistoryActivity;

public class HistoryActivityHolder implements HistoryAdapter.ClickListener {

    public final HistoryActivity activity;

    public HistoryActivityHolder(HistoryActivity activity) {
        this.activity = activity;
    }

}
