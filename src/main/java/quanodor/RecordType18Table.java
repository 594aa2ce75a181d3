package quanodor;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A stored usage-statistics record (FlatBuffers table), read back for upload as it was written. */
public final class RecordType18Table extends Table {
    public static RecordType18Table getRootAs(ByteBuffer bb) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        RecordType18Table table = new RecordType18Table();
        table.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return table;
    }
}
