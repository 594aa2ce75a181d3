package quanodor;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A stored usage-statistics record (FlatBuffers table), read back for upload as it was written. */
public final class AppTableWriter extends Table {
    public static AppTableWriter getRootAs(ByteBuffer bb) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        AppTableWriter table = new AppTableWriter();
        table.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return table;
    }
}
