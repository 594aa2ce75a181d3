package quanodor;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A stored usage-statistics record (FlatBuffers table), read back for upload as it was written. */
public final class RecordType1Table extends Table {
    public static RecordType1Table getRootAs(ByteBuffer bb) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        RecordType1Table table = new RecordType1Table();
        table.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return table;
    }
}
