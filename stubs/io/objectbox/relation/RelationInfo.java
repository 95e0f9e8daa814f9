// Stand-in for ObjectBox (io.objectbox.relation.RelationInfo): one to-one or to-many relation.
package io.objectbox.relation;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;

public class RelationInfo<SOURCE, TARGET> {
    public final EntityInfo<SOURCE> sourceInfo;
    public final EntityInfo<TARGET> targetInfo;
    public final Property<SOURCE> targetIdProperty;
    public final ToOneGetter<SOURCE> toOneGetter;
    public final ToManyGetter<SOURCE> toManyGetter;
    public final int relationId;

    /** A to-one relation whose target id is kept in targetIdProperty. */
    public RelationInfo(EntityInfo<SOURCE> sourceInfo, EntityInfo<TARGET> targetInfo, Property<SOURCE> targetIdProperty, ToOneGetter<SOURCE> toOneGetter) {
        this.sourceInfo = sourceInfo;
        this.targetInfo = targetInfo;
        this.targetIdProperty = targetIdProperty;
        this.toOneGetter = toOneGetter;
        this.toManyGetter = null;
        this.relationId = 0;
    }

    /** A standalone to-many relation. */
    public RelationInfo(EntityInfo<SOURCE> sourceInfo, EntityInfo<TARGET> targetInfo, ToManyGetter<SOURCE> toManyGetter, int relationId) {
        this.sourceInfo = sourceInfo;
        this.targetInfo = targetInfo;
        this.targetIdProperty = null;
        this.toOneGetter = null;
        this.toManyGetter = toManyGetter;
        this.relationId = relationId;
    }

    /** The objects that source links to through this relation. */
    public java.util.List<Object> targetsOf(SOURCE source) {
        // The real RelationInfo has no such lookup; this stub reads the targets straight from the
        // object through the getters, for links in queries.
        java.util.List<Object> out = new java.util.ArrayList<>();
        if (toManyGetter != null) {
            java.util.List<?> list = toManyGetter.getToMany(source);
            if (list != null) out.addAll(list);
        } else {
            Object target = toOneGetter.getToOne(source).getTarget();
            if (target != null) out.add(target);
        }
        return out;
    }
}
