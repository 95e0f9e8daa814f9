// Stand-in for ObjectBox (io.objectbox.BoxStore): an in-memory store with one box per entity
// class given to its builder.
package io.objectbox;

import java.util.LinkedHashMap;
import java.util.Map;

public class BoxStore {
    private final Map<Class<?>, Box<?>> boxes = new LinkedHashMap<>();
    public final byte[] model;

    BoxStore(BoxStoreBuilder builder) {
        this.model = builder.model;
        for (EntityInfo<?> info : builder.entityInfoList) {
            boxes.put(info.getEntityClass(), new Box<>(this, info));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            throw new IllegalArgumentException(entityClass + " is not an entity of this store");
        }
        return box;
    }
}
