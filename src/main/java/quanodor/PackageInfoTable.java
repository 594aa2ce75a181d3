/*
 * Reads and writes the FlatBuffers table of one installed package. Readers look up a field in the
 * vtable at 4 + 2 × slot and return null or zero when it is absent. createPackageInfoTable needs
 * string offsets already created in the same builder.
 */
package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** One installed package as the usage-statistics store keeps it (FlatBuffers table, 13 fields). */
public final class PackageInfoTable extends Table {
    public static PackageInfoTable getRootAs(ByteBuffer bb) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        PackageInfoTable table = new PackageInfoTable();
        // The buffer starts with the root table's offset relative to the current position;
        // FlatBuffers data is little-endian, hence the byte order set above.
        table.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return table;
    }

    private String string(int slot) {
        // Slot 9 reads vtable entry 4 + 18 = 22; an entry of 0 means the field was left at its
        // default and was not written.
        int o = __offset(4 + slot * 2);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    private long longAt(int slot) {
        int o = __offset(4 + slot * 2);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }

    private int intAt(int slot) {
        int o = __offset(4 + slot * 2);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public String packageName() {
        return string(0);
    }

    public String label() {
        return string(1);
    }

    public int versionCode() {
        return intAt(2);
    }

    public byte kind() {
        // Slot 3 worked out by hand: 4 + 3 × 2 = 10.
        int o = __offset(10);
        return o != 0 ? bb.get(o + bb_pos) : 0;
    }

    public String category() {
        return string(4);
    }

    public String digest() {
        return string(5);
    }

    public int flagBits() {
        return intAt(6);
    }

    public long installTime() {
        return longAt(9);
    }

    public long updateTime() {
        return longAt(10);
    }

    public String sourcePath() {
        return string(11);
    }

    public long lastUsed() {
        return longAt(12);
    }

    public static int createPackageInfoTable(FlatBufferBuilder builder, int packageName, int label, int versionCode,
                                             byte kind, int category, int digest, int flagBits, long reservedA,
                                             long reservedB, long installTime, long updateTime, int sourcePath,
                                             long lastUsed) {
        // Eight-byte fields go first, then four-byte ones, then the single byte, which keeps
        // alignment padding small; the slot numbers, not this order, decide where readers find
        // each field.
        builder.startTable(13);
        // A value equal to its default of 0 is skipped, so a zero time or flag reads back the same
        // as an absent one.
        builder.addLong(12, lastUsed, 0L);
        builder.addLong(10, updateTime, 0L);
        builder.addLong(9, installTime, 0L);
        builder.addLong(8, reservedB, 0L);
        builder.addLong(7, reservedA, 0L);
        builder.addOffset(11, sourcePath, 0);
        builder.addInt(6, flagBits, 0);
        builder.addOffset(5, digest, 0);
        builder.addOffset(4, category, 0);
        builder.addInt(2, versionCode, 0);
        builder.addOffset(1, label, 0);
        builder.addOffset(0, packageName, 0);
        builder.addByte(3, kind, 0);
        return builder.endTable();
    }
}
