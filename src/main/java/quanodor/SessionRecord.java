package quanodor;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A stored usage-statistics record (FlatBuffers table), read back for upload as it was written. */
public final class SessionRecord extends Table {
    public static SessionRecord getRootAs(ByteBuffer bb) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        SessionRecord table = new SessionRecord();
        table.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return table;
    }
}
