/*
 * Reads one entry table from a FlatBuffers buffer: two strings and a byte. init points this object
 * at a table position and returns it, so one instance can be reused. Slots 4, 6 and 8 are fields
 * 0, 1 and 2; a missing string reads as null and a missing byte as 0.
 */
package quanodor;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class HostEntry extends Table {
    public HostEntry init(int position, ByteBuffer byteBuffer) {
        this.bb_pos = position;
        this.bb = byteBuffer;
        return this;
    }

    public String getKey() {
        int __offset = __offset(4);
        if (__offset != 0) {
            return __string(__offset + this.bb_pos);
        }
        return null;
    }

    public String getValue() {
        int __offset = __offset(6);
        if (__offset != 0) {
            return __string(__offset + this.bb_pos);
        }
        return null;
    }

    public byte getFlag() {
        int __offset = __offset(8);
        if (__offset != 0) {
            return this.bb.get(__offset + this.bb_pos);
        }
        return (byte) 0;
    }
}
