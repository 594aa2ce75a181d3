package quanodor;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A stored usage-statistics record (FlatBuffers table), read back for upload as it was written. */
public final class RecordType25Table extends Table {
    public static RecordType25Table getRootAs(ByteBuffer bb) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        RecordType25Table table = new RecordType25Table();
        table.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return table;
    }
}
