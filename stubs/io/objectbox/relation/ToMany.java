// Stand-in for ObjectBox (io.objectbox.relation.ToMany): the list of targets of a to-many relation;
// the store saves the targets that have no id yet when the source is put.
package io.objectbox.relation;

import java.util.ArrayList;

public class ToMany<TARGET> extends ArrayList<TARGET> {
    public final transient Object entity;
    public final transient RelationInfo<?, TARGET> relationInfo;

    public ToMany(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
        this.entity = sourceEntity;
        this.relationInfo = relationInfo;
    }
}
