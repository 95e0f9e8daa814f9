// Stand-in for the text-sorting library's comparator (sorting.text.TextComparator, also named
// m.a.a): compares strings by the default locale's collation rules through java.text.Collator.
package sorting.text;

import java.text.Collator;
import java.util.Comparator;

public class TextComparator implements Comparator<String> {
    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(String first, String second) {
        return collator.compare(first, second);
    }
}
