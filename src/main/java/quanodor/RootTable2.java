/*
 * FlatBuffers accessor for a root table with one optional string at vtable slot 4. getRootAsTable
 * switches the buffer to little-endian, reads the root offset stored at the buffer's position and
 * places the table there. The two-argument form and init let an existing instance be reused.
 */
package quanodor;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RootTable2 extends Table {

    public static RootTable2 getRootAsTable(ByteBuffer bb) {
        return getRootAsTable(bb, new RootTable2());
    }

    public static RootTable2 getRootAsTable(ByteBuffer byteBuffer, RootTable2 root) {
        // This changes the byte order of the caller's buffer itself, not a copy.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // The stored int is relative to the position: position 16 with a stored value of 12 puts
        // the table at 28.
        return root.init(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer);
    }

    public RootTable2 init(int i, ByteBuffer byteBuffer) {
        this.bb_pos = i;
        this.bb = byteBuffer;
        return this;
    }

    public String getFirstField() {
        int __offset = __offset(4);
        return __offset != 0 ? __string(__offset + this.bb_pos) : null;
    }
}
