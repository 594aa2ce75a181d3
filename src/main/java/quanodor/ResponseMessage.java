/*
 * Reads the server's answer in place from a FlatBuffers buffer. getRootAsResponseMessage positions
 * a table at the root, the accessors read fields on demand, and data follows a reference to a
 * nested table holding the result text.
 */
package quanodor;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** The server's answer (FlatBuffers table): result, code, message, log id and the data. */
public final class ResponseMessage extends Table {

    public static ResponseMessage getRootAsResponseMessage(ByteBuffer bb) {
        // Sets little-endian order as FlatBuffers requires, which also changes the caller's
        // buffer. The root offset stored at the current position is relative to it, so position
        // plus offset gives the table start.
        bb.order(ByteOrder.LITTLE_ENDIAN);
        ResponseMessage message = new ResponseMessage();
        message.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return message;
    }

    /**
     * Vtable offsets 4 to 12 are field slots 0 to 4. A field absent from the message reads as 0
     * for numbers and null for strings and data.
     */
    public int result() {
        int o = __offset(4);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public int code() {
        int o = __offset(6);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public String msg() {
        int o = __offset(8);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public String logId() {
        int o = __offset(10);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public Data data() {
        int o = __offset(12);
        if (o == 0) {
            return null;
        }
        // __indirect follows the stored relative offset to the nested table's absolute position.
        return new Data().init(__indirect(o + bb_pos), bb);
    }

    /** The data of an answer: the result as JSON text. */
    public static final class Data extends Table {
        Data init(int position, ByteBuffer buffer) {
            __reset(position, buffer);
            return this;
        }

        public String resultData() {
            int o = __offset(4);
            return o != 0 ? __string(o + bb_pos) : null;
        }
    }
}
