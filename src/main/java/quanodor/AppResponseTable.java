/*
 * Reads a FlatBuffers response table in place from a ByteBuffer. getRootAs points the table at the
 * buffer's root, and each getter looks its field up in the vtable, returning the stored value or a
 * default (null or 0) when the field was not written. Package and extra entries are vectors of
 * nested tables read by index, and each has a count getter that bounds the index.
 */
package quanodor;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AppResponseTable extends Table {
    public static AppResponseTable getRootAs(ByteBuffer byteBuffer) {
        AppResponseTable responseTable = new AppResponseTable();
        ByteBuffer order = byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // The first int at the buffer's position is the root table's offset from that position;
        // position 0 and a stored 12 put the table at byte 12. Little-endian order is set first
        // because FlatBuffers stores every scalar little-endian.
        responseTable.__reset(order.getInt(order.position()) + order.position(), order);
        responseTable.bb = order;
        return responseTable;
    }

    public String getAppId() {
        // Vtable slots run 4, 6, 8, … in schema order (4 + 2 × field index), and an offset of 0
        // means the field is absent.
        int __offset = __offset(4);
        if (__offset != 0) {
            return __string(__offset + this.bb_pos);
        }
        return null;
    }

    public short getStatus() {
        int __offset = __offset(6);
        if (__offset != 0) {
            return this.bb.getShort(__offset + this.bb_pos);
        }
        return (short) 0;
    }

    public short getCode() {
        int __offset = __offset(8);
        if (__offset != 0) {
            return this.bb.getShort(__offset + this.bb_pos);
        }
        return (short) 0;
    }

    public int getTimeout() {
        int __offset = __offset(10);
        if (__offset != 0) {
            return this.bb.getInt(__offset + this.bb_pos);
        }
        return 0;
    }

    public String getLocale() {
        int __offset = __offset(12);
        if (__offset != 0) {
            return __string(__offset + this.bb_pos);
        }
        return null;
    }

    public PackageTable getPackage(int index) {
        PackageTable packageTable = new PackageTable();
        int __offset = __offset(14);
        if (__offset != 0) {
            // Each vector element is a 4-byte offset to a child table, so element i sits 4 × i
            // bytes past the vector start, and __indirect follows that offset; callers keep the
            // index below getPackageCount().
            return packageTable.init(__indirect(__vector(__offset) + (index * 4)), this.bb);
        }
        return null;
    }

    public int getPackageCount() {
        int __offset = __offset(14);
        if (__offset != 0) {
            return __vector_len(__offset);
        }
        return 0;
    }

    public long getTimestamp() {
        int __offset = __offset(16);
        if (__offset != 0) {
            // A missing timestamp reads as 0, the same as a stored zero.
            return this.bb.getLong(__offset + this.bb_pos);
        }
        return 0L;
    }

    public ItemListTable getExtra(int index) {
        ItemListTable itemListTable = new ItemListTable();
        int __offset = __offset(18);
        if (__offset != 0) {
            return itemListTable.init(__indirect(__vector(__offset) + (index * 4)), this.bb);
        }
        return null;
    }

    public int getExtraCount() {
        int __offset = __offset(18);
        if (__offset != 0) {
            return __vector_len(__offset);
        }
        return 0;
    }
}
