// Stand-in for ObjectBox (io.objectbox.ModelBuilder): writes the store model (entities,
// properties, relations and their id/uid pairs) as FlatBuffers tables.
package io.objectbox;

import io.objectbox.flatbuffers.FlatBufferBuilder;

import java.util.ArrayList;
import java.util.List;

public class ModelBuilder {
    public final FlatBufferBuilder fbb = new FlatBufferBuilder();
    /** Offsets of the finished entity tables. */
    public final List<Integer> entityOffsets = new ArrayList<>();
    /** Last entity id and uid. */
    public Integer lastEntityId;
    public long lastEntityUid;
    /** Last index id and uid. */
    public Integer lastIndexId;
    public long lastIndexUid;
    /** Last relation id and uid. */
    public Integer lastRelationId;
    public long lastRelationUid;

    /** Writes a vector of table offsets. */
    public int createVector(List<Integer> offsets) {
        return fbb.createOffsetVector(offsets);
    }

    static int idUid(FlatBufferBuilder fbb, int id, long uid) {
        fbb.prep(8, 16);
        fbb.putLong(uid);
        fbb.pad(4);
        fbb.putInt(id);
        return fbb.offset();
    }

    /** Builds one entity; entityDone() ends it. */
    public class EntityBuilder {
        final String name;
        final List<Integer> properties = new ArrayList<>();
        /** Offsets of the finished relation tables. */
        public final List<Integer> relationOffsets = new ArrayList<>();
        public int flags;
        int id;
        long uid;
        int lastPropertyId;
        long lastPropertyUid;
        ModelBuilder.PropertyBuilder property;
        boolean finished;

        public EntityBuilder(String name) {
            this.name = name;
        }

        /** Entity id and uid. */
        public EntityBuilder id(int id, long uid) {
            checkNotFinished();
            this.id = id;
            this.uid = uid;
            return this;
        }

        /** Last property id and uid. */
        public EntityBuilder lastPropertyId(int id, long uid) {
            checkNotFinished();
            lastPropertyId = id;
            lastPropertyUid = uid;
            return this;
        }

        /** Starts a property; the one before it is finished first. */
        public ModelBuilder.PropertyBuilder property(String name, String targetEntity, String virtualTarget, int type) {
            checkNotFinished();
            checkFinishProperty();
            property = new ModelBuilder.PropertyBuilder(ModelBuilder.this.fbb, name, targetEntity, virtualTarget, type);
            return property;
        }

        /** Checks that the entity is not finished yet. */
        public void checkNotFinished() {
            if (finished) throw new IllegalStateException("Already finished");
        }

        /** Finishes the property being built, if any. */
        public void checkFinishProperty() {
            if (property != null) {
                properties.add(property.finish());
                property = null;
            }
        }

        /** Ends the entity and queues its table on the model. */
        public ModelBuilder entityDone() {
            checkNotFinished();
            checkFinishProperty();
            finished = true;
            FlatBufferBuilder fbb = ModelBuilder.this.fbb;
            int nameOffset = fbb.createString(name);
            int propertiesOffset = fbb.createOffsetVector(properties);
            int relationsOffset = relationOffsets.isEmpty() ? 0 : fbb.createOffsetVector(relationOffsets);
            fbb.startTable(7);
            fbb.addOffset(1, nameOffset, 0);
            fbb.addOffset(3, propertiesOffset, 0);
            fbb.addOffset(5, relationsOffset, 0);
            fbb.addInt(2, flags, 0);
            fbb.addStruct(0, idUid(fbb, id, uid), 0);
            fbb.addStruct(4, idUid(fbb, lastPropertyId, lastPropertyUid), 0);
            ModelBuilder.this.entityOffsets.add(fbb.endTable());
            return ModelBuilder.this;
        }
    }

    /** Builds one property of an entity. */
    public static class PropertyBuilder {
        final FlatBufferBuilder fbb;
        final int type;
        final int nameOffset;
        final int targetEntityOffset;
        final int virtualTargetOffset;
        public int flags;
        int id;
        long uid;
        int indexId;
        long indexUid;
        boolean finished;

        PropertyBuilder(FlatBufferBuilder fbb, String name, String targetEntity, String virtualTarget, int type) {
            this.fbb = fbb;
            this.type = type;
            nameOffset = fbb.createString(name);
            targetEntityOffset = targetEntity == null ? 0 : fbb.createString(targetEntity);
            virtualTargetOffset = virtualTarget == null ? 0 : fbb.createString(virtualTarget);
        }

        /** Property id and uid. */
        public PropertyBuilder id(int id, long uid) {
            checkNotFinished();
            this.id = id;
            this.uid = uid;
            return this;
        }

        /** Index id and uid. */
        public PropertyBuilder indexId(int id, long uid) {
            checkNotFinished();
            indexId = id;
            indexUid = uid;
            return this;
        }

        /** Checks that the property is not finished yet. */
        public void checkNotFinished() {
            if (finished) throw new IllegalStateException("Already finished");
        }

        int finish() {
            checkNotFinished();
            finished = true;
            fbb.startTable(9);
            fbb.addOffset(1, nameOffset, 0);
            fbb.addOffset(5, targetEntityOffset, 0);
            fbb.addOffset(6, virtualTargetOffset, 0);
            fbb.addInt(2, type, 0);
            fbb.addInt(3, flags, 0);
            fbb.addStruct(0, idUid(fbb, id, uid), 0);
            if (indexId != 0) fbb.addStruct(4, idUid(fbb, indexId, indexUid), 0);
            return fbb.endTable();
        }
    }
}
