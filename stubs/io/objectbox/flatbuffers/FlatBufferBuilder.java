// Stand-in for FlatBuffers as bundled by ObjectBox (io.objectbox.flatbuffers.FlatBufferBuilder):
// writes tables, vectors, strings and structs back to front into a little-endian buffer.
package io.objectbox.flatbuffers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class FlatBufferBuilder {
    /** The buffer; data grows from its end towards its start. */
    public ByteBuffer a_4;
    /** Free bytes left before the data. */
    public int b_3;
    /** The largest alignment asked for. */
    public int c_4 = 1;
    /** Set when the buffer is finished. */
    public boolean g;
    private int[] vtable = new int[16];
    private int vtableInUse;
    private int objectStart;
    private int vectorElements;

    public FlatBufferBuilder() {
        a_4 = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
        b_3 = 1024;
    }

    public int offset() {
        return a_4.capacity() - b_3;
    }

    public void pad(int bytes) {
        for (int i = 0; i < bytes; i++) a_4.put(--b_3, (byte) 0);
    }

    /** Prepares to write size bytes, aligned, after additional bytes; grows the buffer. */
    public void n(int size, int additional) {
        if (size > c_4) c_4 = size;
        int align = (~(offset() + additional) + 1) & (size - 1);
        while (b_3 < align + size + additional) {
            int old = a_4.capacity();
            ByteBuffer bigger = ByteBuffer.allocate(old * 2).order(ByteOrder.LITTLE_ENDIAN);
            bigger.position(old);
            bigger.put((ByteBuffer) a_4.duplicate().clear());
            a_4 = bigger;
            b_3 += old;
        }
        pad(align);
    }

    public void putInt(int x) {
        a_4.putInt(b_3 -= 4, x);
    }

    public void putLong(long x) {
        a_4.putLong(b_3 -= 8, x);
    }

    private void addShort(short x) {
        n(2, 0);
        a_4.putShort(b_3 -= 2, x);
    }

    /** Adds an offset to something written earlier. */
    public void d(int off) {
        n(4, 0);
        putInt(offset() - off + 4);
    }

    /** Creates a string (UTF-8, zero-terminated) and returns its offset. */
    public int h(String s) {
        byte[] utf8 = s.getBytes(StandardCharsets.UTF_8);
        n(4, utf8.length + 1);
        a_4.put(--b_3, (byte) 0);
        b_3 -= utf8.length;
        for (int i = 0; i < utf8.length; i++) a_4.put(b_3 + i, utf8[i]);
        putInt(utf8.length);
        return offset();
    }

    /** A vector of offsets, given first to last. */
    public int createOffsetVector(java.util.List<Integer> offsets) {
        n(4, 4 * offsets.size());
        vectorElements = offsets.size();
        for (int i = offsets.size() - 1; i >= 0; i--) d(offsets.get(i));
        n(4, 0);
        putInt(vectorElements);
        return offset();
    }

    /** Starts a table with the given number of fields. */
    public void q(int fields) {
        if (vtable.length < fields) vtable = new int[fields];
        java.util.Arrays.fill(vtable, 0);
        vtableInUse = fields;
        objectStart = offset();
    }

    private void slot(int field) {
        vtable[field] = offset();
    }

    /** Adds an int field unless it has its default value. */
    public void b(int field, int x, int d) {
        if (x != d) {
            n(4, 0);
            putInt(x);
            slot(field);
        }
    }

    /** Adds a long field unless it has its default value. */
    public void c(int field, long x, long d) {
        if (x != d) {
            n(8, 0);
            putLong(x);
            slot(field);
        }
    }

    /** Adds an offset field unless it has its default value. */
    public void e(int field, int off, int d) {
        if (off != d) {
            d(off);
            slot(field);
        }
    }

    /** Records a struct just written in place as a field. */
    public void g(int field, int off, int d) {
        if (off != d) slot(field);
    }

    /** Ends the table: writes its vtable and returns the table's offset. */
    public int i() {
        n(4, 0);
        putInt(0);
        int objectOffset = offset();
        int last = vtableInUse - 1;
        while (last >= 0 && vtable[last] == 0) last--;
        for (int i = last; i >= 0; i--) {
            addShort((short) (vtable[i] != 0 ? objectOffset - vtable[i] : 0));
        }
        addShort((short) (objectOffset - objectStart));
        addShort((short) ((last + 3) * 2));
        a_4.putInt(a_4.capacity() - objectOffset, offset() - objectOffset);
        vtableInUse = 0;
        return objectOffset;
    }

    /** The finished data as a byte array. */
    public byte[] p() {
        byte[] out = new byte[a_4.capacity() - b_3];
        ByteBuffer data = a_4.duplicate();
        data.position(b_3);
        data.get(out);
        return out;
    }
}
