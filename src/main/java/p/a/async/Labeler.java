/*
 * Declares a generic interface that maps a value to a non-null string label.
 */
package p.a.async;

import androidx.annotation.NonNull;

public interface Labeler<T> {
    @NonNull
    String label(T what);
}
