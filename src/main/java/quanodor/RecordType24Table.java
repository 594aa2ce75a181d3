package quanodor;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A stored usage-statistics record (FlatBuffers table), read back for upload as it was written. */
public final class RecordType24Table extends Table {
    public static RecordType24Table getRootAs(ByteBuffer bb) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        RecordType24Table table = new RecordType24Table();
        table.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return table;
    }
}
