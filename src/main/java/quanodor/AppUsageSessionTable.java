package quanodor;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A stored usage-statistics record (FlatBuffers table), read back for upload as it was written. */
public final class AppUsageSessionTable extends Table {
    public static AppUsageSessionTable getRootAs(ByteBuffer bb) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        AppUsageSessionTable table = new AppUsageSessionTable();
        table.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return table;
    }
}
