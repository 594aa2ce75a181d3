package quanodor;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A stored font-list record (FlatBuffers table), read back for upload as it was written. */
public final class FontInfoTable extends Table {
    public static FontInfoTable fromBuffer(ByteBuffer bb) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        FontInfoTable table = new FontInfoTable();
        table.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return table;
    }
}
