package quanodor;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A stored usage-statistics record (FlatBuffers table), read back for upload as it was written. */
public final class RecordType17Table extends Table {
    public static RecordType17Table getRootAs(ByteBuffer bb) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        RecordType17Table table = new RecordType17Table();
        table.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return table;
    }
}
