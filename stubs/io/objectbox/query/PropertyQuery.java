// Stand-in for ObjectBox (io.objectbox.query.PropertyQuery): the values of one property over the
// results of a query.
package io.objectbox.query;

import io.objectbox.Property;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class PropertyQuery {
    public final Query<?> query;
    public final Property<?> property;
    /** Distinct values only. */
    public boolean distinct;

    public PropertyQuery(Query<?> query, Property<?> property) {
        this.query = query;
        this.property = property;
    }

    private List<Object> values() {
        List<Object> out = new ArrayList<>();
        for (Object object : query.find()) {
            Object value = property.valueOf(object);
            if (value != null) out.add(value);
        }
        return distinct ? new ArrayList<>(new LinkedHashSet<>(out)) : out;
    }

    public String[] findStrings() {
        List<Object> values = values();
        return values.toArray(new String[0]);
    }

    /** The value of the first result, or null when nothing matches. */
    public Long findLong() {
        List<Object> values = values();
        return values.isEmpty() ? null : ((Number) values.get(0)).longValue();
    }
}
