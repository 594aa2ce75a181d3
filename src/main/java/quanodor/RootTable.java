/*
 * FlatBuffers table accessor that reads a root table from a byte buffer and exposes one int field.
 */
package quanodor;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RootTable extends Table {
    public static RootTable getRootAs(ByteBuffer _bb) {
        return getRootAs(_bb, new RootTable());
    }

    public static RootTable getRootAs(ByteBuffer _bb, RootTable obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        // Sets the buffer to little-endian, then adds the int stored at the buffer's current
        // position to that position to locate the root table.
        return obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb);
    }

    public RootTable init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
        this.bb = _bb;
        return this;
    }

    public int getValue() {
        int o = __offset(4);
        // Slot 4 is the table's first field; an absent field reads as 0.
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

}
