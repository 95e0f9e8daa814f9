// Stand-in for ObjectBox (io.objectbox.ModelBuilder): writes the store model (entities,
// properties, relations and their id/uid pairs) as FlatBuffers tables.
package io.objectbox;

import io.objectbox.flatbuffers.FlatBufferBuilder;

import java.util.ArrayList;
import java.util.List;

public class ModelBuilder {
    public final FlatBufferBuilder a = new FlatBufferBuilder();
    /** Offsets of the finished entity tables. */
    public final List<Integer> b = new ArrayList<>();
    /** Model version. */
    public Integer c_4;
    public long d;
    /** Last entity id and uid. */
    public Integer e;
    public long f;
    /** Last index id and uid. */
    public Integer g;
    public long h;

    /** Writes a vector of table offsets. */
    public int a(List<Integer> offsets) {
        return a.createOffsetVector(offsets);
    }

    static int idUid(FlatBufferBuilder fbb, int id, long uid) {
        fbb.n(8, 16);
        fbb.putLong(uid);
        fbb.pad(4);
        fbb.putInt(id);
        return fbb.offset();
    }

    /** Builds one entity; c() ends it. */
    public class a {
        final String name;
        final List<Integer> properties = new ArrayList<>();
        /** Offsets of the finished relation tables. */
        public final List<Integer> c_4 = new ArrayList<>();
        public int f;
        int id;
        long uid;
        int lastPropertyId;
        long lastPropertyUid;
        ModelBuilder.b property;
        boolean finished;

        public a(String name) {
            this.name = name;
        }

        /** Entity id and uid. */
        public a d(int id, long uid) {
            a();
            this.id = id;
            this.uid = uid;
            return this;
        }

        /** Last property id and uid. */
        public a e(int id, long uid) {
            a();
            lastPropertyId = id;
            lastPropertyUid = uid;
            return this;
        }

        /** Starts a property; the one before it is finished first. */
        public ModelBuilder.b f(String name, String targetEntity, String virtualTarget, int type) {
            a();
            b();
            property = new ModelBuilder.b(ModelBuilder.this.a, name, targetEntity, virtualTarget, type);
            return property;
        }

        /** Checks that the entity is not finished yet. */
        public void a() {
            if (finished) throw new IllegalStateException("Already finished");
        }

        /** Finishes the property being built, if any. */
        public void b() {
            if (property != null) {
                properties.add(property.finish());
                property = null;
            }
        }

        /** Ends the entity and queues its table on the model. */
        public ModelBuilder c() {
            a();
            b();
            finished = true;
            FlatBufferBuilder fbb = ModelBuilder.this.a;
            int nameOffset = fbb.h(name);
            int propertiesOffset = fbb.createOffsetVector(properties);
            int relationsOffset = c_4.isEmpty() ? 0 : fbb.createOffsetVector(c_4);
            fbb.q(7);
            fbb.e(1, nameOffset, 0);
            fbb.e(3, propertiesOffset, 0);
            fbb.e(5, relationsOffset, 0);
            fbb.b(2, f, 0);
            fbb.g(0, idUid(fbb, id, uid), 0);
            fbb.g(4, idUid(fbb, lastPropertyId, lastPropertyUid), 0);
            ModelBuilder.this.b.add(fbb.i());
            return ModelBuilder.this;
        }
    }

    /** Builds one property of an entity. */
    public static class b {
        final FlatBufferBuilder fbb;
        final int type;
        final int nameOffset;
        final int targetEntityOffset;
        final int virtualTargetOffset;
        public int f;
        int id;
        long uid;
        int indexId;
        long indexUid;
        boolean finished;

        b(FlatBufferBuilder fbb, String name, String targetEntity, String virtualTarget, int type) {
            this.fbb = fbb;
            this.type = type;
            nameOffset = fbb.h(name);
            targetEntityOffset = targetEntity == null ? 0 : fbb.h(targetEntity);
            virtualTargetOffset = virtualTarget == null ? 0 : fbb.h(virtualTarget);
        }

        /** Property id and uid. */
        public b b(int id, long uid) {
            a();
            this.id = id;
            this.uid = uid;
            return this;
        }

        /** Index id and uid. */
        public b c(int id, long uid) {
            a();
            indexId = id;
            indexUid = uid;
            return this;
        }

        /** Checks that the property is not finished yet. */
        public void a() {
            if (finished) throw new IllegalStateException("Already finished");
        }

        int finish() {
            a();
            finished = true;
            fbb.q(9);
            fbb.e(1, nameOffset, 0);
            fbb.e(5, targetEntityOffset, 0);
            fbb.e(6, virtualTargetOffset, 0);
            fbb.b(2, type, 0);
            fbb.b(3, f, 0);
            fbb.g(0, idUid(fbb, id, uid), 0);
            if (indexId != 0) fbb.g(4, idUid(fbb, indexId, indexUid), 0);
            return fbb.i();
        }
    }
}
