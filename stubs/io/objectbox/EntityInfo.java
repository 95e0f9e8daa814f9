// Stand-in for ObjectBox (io.objectbox.EntityInfo): what the store knows of one entity class.
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public interface EntityInfo<T> {
    /** The id getter. */
    IdGetter<T> e();

    /** All properties, in ordinal order. */
    Property<T>[] g();

    /** The entity class. */
    Class<T> h();

    /** The cursor factory. */
    CursorFactory<T> k();

    /** The entity name. */
    String i();

    /** The entity id in the model. */
    int n();
}
