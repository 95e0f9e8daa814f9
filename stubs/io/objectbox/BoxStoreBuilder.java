// Stand-in for ObjectBox (io.objectbox.BoxStoreBuilder): the model bytes and the entity infos
// a store is built from.
package io.objectbox;

import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    public final byte[] model;
    /** The entity infos. */
    public final List<EntityInfo<?>> entityInfoList = new ArrayList<>();

    public BoxStoreBuilder(byte[] model) {
        this.model = model;
    }

    public BoxStore build() {
        return new BoxStore(this);
    }
}
