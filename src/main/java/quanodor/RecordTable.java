/*
 * Reads a FlatBuffers table of six optional string fields from a little-endian buffer. getRootAs
 * locates the table, and each getter looks up its vtable slot, returning null when the field is
 * absent.
 */
package quanodor;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RecordTable extends Table {
	public static RecordTable getRootAs(ByteBuffer _bb) { return getRootAs(_bb, new RecordTable()); }
	/**
	 * The int stored at the current position is the table's offset from that position, so position
	 * plus that int gives the table start.
	 */
	public static RecordTable getRootAs(ByteBuffer _bb, RecordTable obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }

	public RecordTable init(int _i, ByteBuffer _bb) {
	    bb_pos = _i;
	    bb = _bb;
	    return this;
	}

	public String getName() {
	    // Field slots start at 4 and step by 2, so slots 4 through 14 are the six fields in
	    // declaration order.
	    int o = __offset(4);
	    return o != 0 ? __string(o + bb_pos) : null;
	}

	public String getDescription() {
	    int o = __offset(6);
	    return o != 0 ? __string(o + bb_pos) : null;
	}

	public String getUrl() {
	    int o = __offset(8);
	    return o != 0 ? __string(o + bb_pos) : null;
	}

    public String getIcon() {
        int o = __offset(10);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public String getLabel() {
        int o = __offset(12);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public String getTarget() {
        int o = __offset(14);
        return o != 0 ? __string(o + bb_pos) : null;
    }

}
