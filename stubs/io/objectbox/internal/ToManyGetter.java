// Stand-in for ObjectBox (io.objectbox.internal.ToManyGetter): reads a to-many relation's list.
package io.objectbox.internal;

import java.util.List;

public interface ToManyGetter<SOURCE> {
    List<?> getToMany(SOURCE source);
}
