/*
 * Reads one package table from the fetch reply: a name, an int vector, an int, a short, a vector
 * of HostEntry tables and a long timestamp. ResponseParser3 takes each one from the reply root,
 * builds a ConfigRecord from it, and then reads its entries one by one through getEntry.
 */
package quanodor;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class PackageTable extends Table {
    public PackageTable init(int position, ByteBuffer byteBuffer) {
        this.bb_pos = position;
        this.bb = byteBuffer;
        return this;
    }

    public String getName() {
        int __offset = __offset(4);
        if (__offset != 0) {
            return __string(__offset + this.bb_pos);
        }
        return null;
    }

    public int getIdAt(int index) {
        int __offset = __offset(6);
        if (__offset != 0) {
            // Elements are 4-byte ints. The index is unchecked, so keep it below getIdCount.
            return this.bb.getInt(__vector(__offset) + (index * 4));
        }
        return 0;
    }

    public int getIdCount() {
        int __offset = __offset(6);
        if (__offset != 0) {
            return __vector_len(__offset);
        }
        return 0;
    }

    public int getSize() {
        int __offset = __offset(8);
        if (__offset != 0) {
            return this.bb.getInt(__offset + this.bb_pos);
        }
        return 0;
    }

    public short getFlags() {
        int __offset = __offset(10);
        if (__offset != 0) {
            return this.bb.getShort(__offset + this.bb_pos);
        }
        return (short) 0;
    }

    /**
     * Each call allocates a new HostEntry. The vector holds offsets, so __indirect turns element
     * index into the position of that entry's table. When the field is absent, the result is null
     * and getEntryCount returns 0.
     */
    public HostEntry getEntry(int index) {
        HostEntry hostEntry = new HostEntry();
        int __offset = __offset(12);
        if (__offset != 0) {
            return hostEntry.init(__indirect(__vector(__offset) + (index * 4)), this.bb);
        }
        return null;
    }

    public int getEntryCount() {
        int __offset = __offset(12);
        if (__offset != 0) {
            return __vector_len(__offset);
        }
        return 0;
    }

    public long getTimestamp() {
        int __offset = __offset(14);
        if (__offset != 0) {
            // Returns 0 when the field is absent.
            return this.bb.getLong(__offset + this.bb_pos);
        }
        return 0L;
    }
}
