// Stand-in for ObjectBox (io.objectbox.relation.ToOne): a link from one entity to one target.
package io.objectbox.relation;

public class ToOne<TARGET> {
    public final Object entity;
    public final RelationInfo<?, TARGET> relationInfo;
    private TARGET target;

    public ToOne(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
        this.entity = sourceEntity;
        this.relationInfo = relationInfo;
    }

    public synchronized TARGET getTarget() {
        return target;
    }

    /** Sets the target. */
    public synchronized void setTarget(TARGET target) {
        this.target = target;
    }

    public synchronized long getTargetId() {
        return target == null ? 0 : relationInfo.targetInfo.getIdGetter().getId(target);
    }
}
