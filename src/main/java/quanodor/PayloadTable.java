/*
 * Reads a FlatBuffers table with two int fields, width and height, from a ByteBuffer. fromBuffer
 * switches the buffer to little-endian and follows the root offset stored at the current position.
 * The getters read vtable slots 4 and 6 and return 0 when a field is absent.
 */
package quanodor;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class PayloadTable extends Table {
    public static PayloadTable fromBuffer(ByteBuffer byteBuffer) {
        return fromBufferInto(byteBuffer, new PayloadTable());
    }

    public static PayloadTable fromBufferInto(ByteBuffer byteBuffer, PayloadTable payloadTable) {
        // This changes the caller's buffer order as well. The table start is the stored offset
        // plus the position; for example, position 0 holding 12 puts the table at byte 12.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return payloadTable.init(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer);
    }

    public PayloadTable init(int position, ByteBuffer byteBuffer) {
        __reset(position, byteBuffer);
        this.bb = byteBuffer;
        return this;
    }

    public int getWidth() {
        int __offset = this.__offset(4);
        return __offset != 0 ? this.bb.getInt(this.bb_pos + __offset) : 0;
    }

    public int getHeight() {
        int __offset = this.__offset(6);
        return __offset != 0 ? this.bb.getInt(this.bb_pos + __offset) : 0;
    }
}
