// Stand-in for the snow.player library (not served): gives the text of one list item.
package snow.player.util;

public interface TextExtractor {
    String a(Object item);
}
