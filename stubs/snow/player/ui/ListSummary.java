// Stand-in for the snow.player library (not served): the summary text of a list.
package snow.player.ui;

import java.util.List;

import snow.player.util.TextExtractor;

public final class ListSummary {

    private ListSummary() {
    }

    /** The texts of the items, joined with ", ". */
    public static String d(List<?> items, TextExtractor extractor) {
        StringBuilder summary = new StringBuilder();
        for (Object item : items) {
            if (summary.length() > 0) {
                summary.append(", ");
            }
            summary.append(extractor.a(item));
        }
        return summary.toString();
    }
}
