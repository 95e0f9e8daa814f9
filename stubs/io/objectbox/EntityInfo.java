// Stand-in for ObjectBox (io.objectbox.EntityInfo): what the store knows of one entity class.
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public interface EntityInfo<T> {
    /** The id getter. */
    IdGetter<T> getIdGetter();

    /** All properties, in ordinal order. */
    Property<T>[] getAllProperties();

    /** The entity class. */
    Class<T> getEntityClass();

    /** The cursor factory. */
    CursorFactory<T> getCursorFactory();

    /** The entity name. */
    String getEntityName();

    /** The entity id in the model. */
    int getEntityId();
}
