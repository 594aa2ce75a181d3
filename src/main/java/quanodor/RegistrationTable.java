/*
 * Reads a device registration table inside a FlatBuffers buffer. Each instance must be positioned
 * with init before any getter is called.
 */
package quanodor;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/** The device registration inside a {@link ConfigRoot}: channel, device id, token, session id, time and flag bits. */
public final class RegistrationTable extends Table {
    /**
     * position is the absolute start of this table in buffer, as found by the enclosing table's
     * lookup.
     */
    public RegistrationTable init(int position, ByteBuffer buffer) {
        __reset(position, buffer);
        return this;
    }

    /**
     * Vtable offsets 4 to 14 are field slots 0 to 5. A field absent from the buffer reads as null
     * for strings and 0 for numbers.
     */
    public String getChannel() {
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public String getDeviceId() {
        int o = __offset(6);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public String getToken() {
        int o = __offset(8);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public String getSessionId() {
        int o = __offset(10);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public long getTimestamp() {
        int o = __offset(12);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }

    public int getFlags() {
        int o = __offset(14);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }
}
