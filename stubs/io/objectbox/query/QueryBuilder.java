// Stand-in for ObjectBox (io.objectbox.query.QueryBuilder): collects the conditions (all joined
// by "and"), the order and the links of an in-memory query. String conditions ignore case, as the
// real library's defaults do.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;
import io.objectbox.relation.RelationInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class QueryBuilder<T> {
    /** One condition on a stored object. */
    interface Condition {
        boolean test(Object object);
    }

    final Box<T> box;
    final List<Condition> conditions = new ArrayList<>();
    Comparator<T> order;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    private static String lower(Object value) {
        return value == null ? null : value.toString().toLowerCase(Locale.ROOT);
    }

    /** Equal, ignoring case. */
    public QueryBuilder<T> equal(Property<?> property, String value) {
        String wanted = lower(value);
        conditions.add(o -> wanted != null && wanted.equals(lower(property.valueOf(o))));
        return this;
    }

    /** Not equal, ignoring case. */
    public QueryBuilder<T> notEqual(Property<?> property, String value) {
        String unwanted = lower(value);
        conditions.add(o -> unwanted == null || !unwanted.equals(lower(property.valueOf(o))));
        return this;
    }

    /** Contains, ignoring case. */
    public QueryBuilder<T> contains(Property<?> property, String value) {
        String part = lower(value);
        conditions.add(o -> {
            String text = lower(property.valueOf(o));
            return text != null && part != null && text.contains(part);
        });
        return this;
    }

    /** Equal, for a whole-number property. */
    public QueryBuilder<T> equal(Property<?> property, long value) {
        conditions.add(o -> {
            Object v = property.valueOf(o);
            return v instanceof Number && ((Number) v).longValue() == value;
        });
        return this;
    }

    /** And: every condition of this builder must hold, so it only returns the builder. */
    public QueryBuilder<T> and() {
        return this;
    }

    /**
     * Links to the objects on the other side of a relation and returns a builder for them. The
     * objects of this query must have at least one linked object that meets that builder's
     * conditions. The relation may be taken from either of its ends.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <X> QueryBuilder<X> link(RelationInfo<?, ?> relation) {
        RelationInfo rel = relation;
        boolean forward = rel.sourceInfo.getEntityClass() == box.info.getEntityClass();
        Box other = box.store.boxFor(forward ? rel.targetInfo.getEntityClass() : rel.sourceInfo.getEntityClass());
        QueryBuilder<X> linked = new QueryBuilder<>(other);
        conditions.add(o -> {
            if (forward) {
                for (Object target : rel.targetsOf(o)) {
                    if (linked.matches(target)) return true;
                }
                return false;
            }
            long id = box.info.getIdGetter().getId((T) o);
            for (Object source : other.getAll()) {
                if (!linked.matches(source)) continue;
                for (Object target : rel.targetsOf(source)) {
                    if (rel.targetInfo.getIdGetter().getId(target) == id) return true;
                }
            }
            return false;
        });
        return linked;
    }

    /** Orders by the property, largest first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public QueryBuilder<T> orderDesc(Property<?> property) {
        Comparator<T> descending = (o1, o2) -> {
            Comparable v1 = (Comparable) property.valueOf(o1);
            Comparable v2 = (Comparable) property.valueOf(o2);
            if (v1 == null || v2 == null) return v1 == v2 ? 0 : v1 == null ? 1 : -1;
            return v2.compareTo(v1);
        };
        order = order == null ? descending : order.thenComparing(descending);
        return this;
    }

    boolean matches(Object object) {
        for (Condition condition : conditions) {
            if (!condition.test(object)) return false;
        }
        return true;
    }

    public Query<T> build() {
        return new Query<>(this);
    }
}
