/*
 * Reads six scalar fields from a FlatBuffers table. Each getter looks up its vtable slot with
 * __offset and reads at bb_pos plus that offset, returning false or 0 when the field was not
 * written. Booleans are stored as a byte and read as true when non-zero.
 */
package quanodor;

import com.google.flatbuffers.Table;

public final class ConfigTable extends Table {
    public boolean isAutoReport() {
        int o = this.__offset(4);
        return o != 0 && 0 != bb.get(o + this.bb_pos);
    }

    public int getSampleCount() {
        int o = this.__offset(6);
        return o != 0 ? bb.getInt(o + this.bb_pos) : 0;
    }

    public int getVersionCode() {
        int o = this.__offset(8);
        return o != 0 ? bb.getInt(o + this.bb_pos) : 0;
    }

    public boolean isDebug() {
        int o = this.__offset(10);
        return o != 0 && 0 != bb.get(o + this.bb_pos);
    }

    public boolean isSecure() {
        int o = this.__offset(12);
        return o != 0 && 0 != bb.get(o + bb_pos);
    }

    public boolean isVerified() {
        int o = this.__offset(14);
        return o != 0 && 0 != bb.get(o + this.bb_pos);
    }
}
