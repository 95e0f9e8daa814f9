// Stand-in for ObjectBox (io.objectbox.query.Query): runs a built query over a box in memory.
package io.objectbox.query;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

public class Query<T> {
    final QueryBuilder<T> builder;
    /** A comparator set on the query; this stand-in takes none, so it stays null. */
    public Comparator<T> comparator;

    Query(QueryBuilder<T> builder) {
        this.builder = builder;
    }

    /** Find: every matching object, in the builder's order, else in id order. */
    public List<T> find() {
        List<T> out = new ArrayList<>();
        for (T object : builder.box.getAll()) {
            if (builder.matches(object)) out.add(object);
        }
        if (builder.order != null) out.sort(builder.order);
        return out;
    }

    public T findFirst() {
        List<T> all = find();
        return all.isEmpty() ? null : all.get(0);
    }

    public long count() {
        return find().size();
    }

    /** Removes every matching object; returns how many. */
    public long remove() {
        List<T> all = find();
        for (T object : all) builder.box.remove(object);
        return all.size();
    }

    /** Runs the call as one read; the store is in memory, so it is a plain call. */
    public <R> R callInReadTx(Callable<R> callable) {
        try {
            return callable.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Checks that no filter is set; this stand-in takes none. */
    public void ensureNoFilter() {
    }

    /** Releases the query; this stand-in holds nothing native, so there is nothing to free. */
    public void close() {
    }
}
