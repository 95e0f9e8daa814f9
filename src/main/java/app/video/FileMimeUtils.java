package app.video;

import io.objectbox.flatbuffers.FlatBufferBuilder;

public final class FileMimeUtils {

    /**
     * Writes the store model's IdUid struct (an int id and a long uid) in place and returns its
     * offset.
     */
    public static int createIdUid(FlatBufferBuilder builder, int id, long uid) {
        builder.n(8, 16);
        builder.putLong(uid);
        builder.pad(4);
        builder.putInt(id);
        return builder.offset();
    }
}
