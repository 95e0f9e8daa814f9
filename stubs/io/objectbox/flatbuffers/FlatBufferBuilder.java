// Stand-in for FlatBuffers as bundled by ObjectBox (io.objectbox.flatbuffers.FlatBufferBuilder):
// writes tables, vectors, strings and structs back to front into a little-endian buffer.
package io.objectbox.flatbuffers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class FlatBufferBuilder {
    /** The buffer; data grows from its end towards its start. */
    public ByteBuffer bb;
    /** Free bytes left before the data. */
    public int space;
    /** The largest alignment asked for. */
    public int minalign = 1;
    /** Set when the buffer is finished. */
    public boolean finished;
    private int[] vtable = new int[16];
    private int vtableInUse;
    private int objectStart;
    private int vectorElements;

    public FlatBufferBuilder() {
        bb = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
        space = 1024;
    }

    public int offset() {
        return bb.capacity() - space;
    }

    public void pad(int bytes) {
        for (int i = 0; i < bytes; i++) bb.put(--space, (byte) 0);
    }

    /** Prepares to write size bytes, aligned, after additional bytes; grows the buffer. */
    public void prep(int size, int additional) {
        if (size > minalign) minalign = size;
        int align = (~(offset() + additional) + 1) & (size - 1);
        while (space < align + size + additional) {
            int old = bb.capacity();
            ByteBuffer bigger = ByteBuffer.allocate(old * 2).order(ByteOrder.LITTLE_ENDIAN);
            bigger.position(old);
            bigger.put((ByteBuffer) bb.duplicate().clear());
            bb = bigger;
            space += old;
        }
        pad(align);
    }

    public void putInt(int x) {
        bb.putInt(space -= 4, x);
    }

    public void putLong(long x) {
        bb.putLong(space -= 8, x);
    }

    private void addShort(short x) {
        prep(2, 0);
        bb.putShort(space -= 2, x);
    }

    /** Adds an offset to something written earlier. */
    public void addOffset(int off) {
        prep(4, 0);
        putInt(offset() - off + 4);
    }

    /** Creates a string (UTF-8, zero-terminated) and returns its offset. */
    public int createString(String s) {
        byte[] utf8 = s.getBytes(StandardCharsets.UTF_8);
        prep(4, utf8.length + 1);
        bb.put(--space, (byte) 0);
        space -= utf8.length;
        for (int i = 0; i < utf8.length; i++) bb.put(space + i, utf8[i]);
        putInt(utf8.length);
        return offset();
    }

    /** A vector of offsets, given first to last. */
    public int createOffsetVector(java.util.List<Integer> offsets) {
        prep(4, 4 * offsets.size());
        vectorElements = offsets.size();
        for (int i = offsets.size() - 1; i >= 0; i--) addOffset(offsets.get(i));
        prep(4, 0);
        putInt(vectorElements);
        return offset();
    }

    /** Starts a table with the given number of fields. */
    public void startTable(int fields) {
        if (vtable.length < fields) vtable = new int[fields];
        java.util.Arrays.fill(vtable, 0);
        vtableInUse = fields;
        objectStart = offset();
    }

    private void slot(int field) {
        vtable[field] = offset();
    }

    /** Adds an int field unless it has its default value. */
    public void addInt(int field, int x, int d) {
        if (x != d) {
            prep(4, 0);
            putInt(x);
            slot(field);
        }
    }

    /** Adds a long field unless it has its default value. */
    public void addLong(int field, long x, long d) {
        if (x != d) {
            prep(8, 0);
            putLong(x);
            slot(field);
        }
    }

    /** Adds an offset field unless it has its default value. */
    public void addOffset(int field, int off, int d) {
        if (off != d) {
            addOffset(off);
            slot(field);
        }
    }

    /** Records a struct just written in place as a field. */
    public void addStruct(int field, int off, int d) {
        if (off != d) slot(field);
    }

    /** Ends the table: writes its vtable and returns the table's offset. */
    public int endTable() {
        prep(4, 0);
        putInt(0);
        int objectOffset = offset();
        int last = vtableInUse - 1;
        while (last >= 0 && vtable[last] == 0) last--;
        for (int i = last; i >= 0; i--) {
            addShort((short) (vtable[i] != 0 ? objectOffset - vtable[i] : 0));
        }
        addShort((short) (objectOffset - objectStart));
        addShort((short) ((last + 3) * 2));
        bb.putInt(bb.capacity() - objectOffset, offset() - objectOffset);
        vtableInUse = 0;
        return objectOffset;
    }

    /** The finished data as a byte array. */
    public byte[] sizedByteArray() {
        byte[] out = new byte[bb.capacity() - space];
        ByteBuffer data = bb.duplicate();
        data.position(space);
        data.get(out);
        return out;
    }
}
