/*
 * Read-side accessor for the response FlatBuffers table. getRootAs locates the table from the
 * leading offset. Each getter then looks up its vtable slot and returns null or 0 when that field
 * was not written.
 */
package quanodor;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ResponseTable extends Table {
    public static ResponseTable getRootAsResponse(ByteBuffer _bb) {
        return getRootAs(_bb, new ResponseTable());
    }

    public static ResponseTable getRootAs(ByteBuffer _bb, ResponseTable obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        // The first int at the buffer position is the root table offset, counted from that
        // position. For example, position 4 and value 12 place the table at 16.
        return obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb);
    }

    public ResponseTable init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
        this.bb = _bb;
        return this;
    }

    public String getKey() {
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public short getStatus() {
        int o = __offset(6);
        return o != 0 ? bb.getShort(o + bb_pos) : 0;
    }

    public ParamTable getEntry(int j) {
        return getEntry(new ParamTable(), j);
    }

    public ParamTable getEntry(ParamTable obj, int j) {
        int o = __offset(8);
        // Vector elements are 4-byte offsets, so element j sits j*4 bytes past the vector start
        // and is followed through __indirect. Returns null when the vector is absent.
        return o != 0 ? obj.initWith(__indirect(__vector(o) + j * 4), bb) : null;
    }

    public int getEntriesLength() {
        int o = __offset(8);
        return o != 0 ? __vector_len(o) : 0;
    }

    public String getMessage() {
        int o = __offset(10);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public int getCode() {
        int o = __offset(12);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }
}
