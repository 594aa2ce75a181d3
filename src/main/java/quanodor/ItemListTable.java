/*
 * Reads a table of three strings (key, value, tag), a vector of strings and a long timestamp from
 * a FlatBuffers buffer. init places the view at a table position, and each getter returns null or
 * 0 when its field is absent.
 */
package quanodor;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class ItemListTable extends Table {
    public ItemListTable init(int position, ByteBuffer byteBuffer) {
        // __reset stores the buffer and position and locates the vtable that __offset reads.
        __reset(position, byteBuffer);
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

    public String getTag() {
        int __offset = __offset(8);
        if (__offset != 0) {
            return __string(__offset + this.bb_pos);
        }
        return null;
    }

    public String getItem(int index) {
        // Elements are 4-byte offsets to strings, so index 2 starts 8 bytes after the vector data.
        // The index is not range-checked; keep it below getItemCount.
        int __offset = __offset(10);
        if (__offset != 0) {
            return __string(__vector(__offset) + (index * 4));
        }
        return null;
    }

    public int getItemCount() {
        int __offset = __offset(10);
        if (__offset != 0) {
            return __vector_len(__offset);
        }
        return 0;
    }

    /**
     * Returns 0 when the field is absent, which cannot be told apart from a stored zero.
     */
    public long getTimestamp() {
        int __offset = __offset(12);
        if (__offset != 0) {
            return this.bb.getLong(__offset + this.bb_pos);
        }
        return 0L;
    }
}
