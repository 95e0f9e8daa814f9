// Stand-in for the snow.player library (not served): the summary text of a list.
package snow.player.ui;

import java.util.List;

import p.a.async.Labeler;

public final class ListSummary {

    private ListSummary() {
    }

    /** The labels of the items, joined with ", ". */
    public static <T> String join(List<T> items, Labeler<? super T> labeler) {
        StringBuilder summary = new StringBuilder();
        for (T item : items) {
            if (summary.length() > 0) {
                summary.append(", ");
            }
            summary.append(labeler.label(item));
        }
        return summary.toString();
    }
}
