/*
 * Read-only FlatBuffers accessor for a table with two optional string fields at vtable slots 4 and
 * 6. initWith places it on a table inside a buffer. Each getter returns null when its field is
 * missing from the vtable.
 */
package quanodor;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class ParamTable extends Table {
    public ParamTable initWith(int i, ByteBuffer byteBuffer) {
        __reset(i, byteBuffer);
        this.bb = byteBuffer;
        return this;
    }

    public String getFirstField() {
        int __offset = __offset(4);
        return __offset != 0 ? __string(__offset + this.bb_pos) : null;
    }

    public String getSecondField() {
        int __offset = __offset(6);
        return __offset != 0 ? __string(__offset + this.bb_pos) : null;
    }

}
