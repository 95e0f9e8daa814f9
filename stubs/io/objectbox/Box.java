// Stand-in for ObjectBox (io.objectbox.Box): the stored objects of one entity class, kept in
// memory by id. Ids start at 1; put gives an object with id 0 the next id.
package io.objectbox;

import io.objectbox.query.QueryBuilder;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Box<T> {
    public final BoxStore store;
    public final EntityInfo<T> info;
    private final Map<Long, T> rows = new LinkedHashMap<>();
    private long lastId;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    public long put(T entity) {
        putTargets(entity);
        synchronized (this) {
            long id = info.getIdGetter().getId(entity);
            if (id == 0) {
                id = ++lastId;
                for (Property<T> property : info.getAllProperties()) {
                    if (property.isId) property.setLong(entity, id);
                }
            } else if (id > lastId) {
                lastId = id;
            }
            rows.put(id, entity);
            return id;
        }
    }

    /**
     * The objects are put one at a time, so a failure part way leaves the earlier ones stored; the
     * real Box.put(Collection) writes them all in a single transaction.
     */
    public void put(Collection<T> entities) {
        for (T entity : entities) {
            put(entity);
        }
    }

    /** Saves the relation targets that have no id yet, as the real store does on put. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void putTargets(T entity) {
        for (Field field : entity.getClass().getDeclaredFields()) {
            try {
                if (ToOne.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    ToOne toOne = (ToOne) field.get(entity);
                    Object target = toOne == null ? null : toOne.getTarget();
                    if (target != null && toOne.getTargetId() == 0) {
                        store.boxFor(toOne.relationInfo.targetInfo.getEntityClass()).put(target);
                    }
                } else if (ToMany.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    ToMany toMany = (ToMany) field.get(entity);
                    if (toMany == null) continue;
                    Box target = store.boxFor(toMany.relationInfo.targetInfo.getEntityClass());
                    for (Object item : toMany) {
                        if (target.info.getIdGetter().getId(item) == 0) target.put(item);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public synchronized List<T> getAll() {
        return new ArrayList<>(rows.values());
    }

    public synchronized long count() {
        return rows.size();
    }

    public synchronized boolean remove(long id) {
        return rows.remove(id) != null;
    }

    public boolean remove(T entity) {
        return remove(info.getIdGetter().getId(entity));
    }

    public synchronized void removeAll() {
        rows.clear();
    }
}
