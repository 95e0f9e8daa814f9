// Stand-in for ObjectBox (io.objectbox.internal.ToOneGetter): reads a to-one relation of a source.
package io.objectbox.internal;

import io.objectbox.relation.ToOne;

public interface ToOneGetter<SOURCE> {
    ToOne<?> getToOne(SOURCE source);
}
