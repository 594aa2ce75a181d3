/*
 * Reads the root table of a FlatBuffers message and hands out the registration table it holds.
 */
package quanodor;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Root of the config server's registration answer (FlatBuffers): field 0 holds the {@link RegistrationTable}. */
public final class ConfigRoot extends Table {
    public static ConfigRoot getRoot(ByteBuffer buffer) {
        // Fewer than four bytes cannot hold the root offset, so null is returned instead of
        // reading past the end.
        if (buffer == null || buffer.remaining() < 4) {
            return null;
        }
        ConfigRoot root = new ConfigRoot();
        // FlatBuffers data is little endian. This sets the byte order on the caller's own buffer.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The root table starts at the offset stored at the current position, counted from that
        // position.
        root.__reset(buffer.getInt(buffer.position()) + buffer.position(), buffer);
        return root;
    }

    public RegistrationTable getConfig() {
        int o = __offset(4);
        // A vtable offset of 0 means this message has no such field.
        if (o == 0) {
            return null;
        }
        RegistrationTable table = new RegistrationTable();
        return table.init(__indirect(o + bb_pos), bb);
    }
}
