/*
 * Writes the device-info FlatBuffers table and its vectors into a FlatBufferBuilder. Every string
 * and vector must be created before createDeviceInfo is called, because the builder cannot start a
 * table while another object is open. Of the int parameters, only versionCode, prefValue and
 * sdkInt are plain values. The rest are offsets returned by those earlier calls, and 0 means
 * absent.
 */
package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class DeviceInfoBuilder extends Table {
    /**
     * Fields are added largest first: longs, then 4-byte offsets and ints, then the short and the
     * byte, which keeps padding low. The parameter order does not follow the slot order; for
     * example, brand goes to slot 24 and networkClass to 23.
     */
    public static int createDeviceInfo(FlatBufferBuilder flatBufferBuilder, int locale, long timestamp, short compression, int appInfo, int regionCode, int timezone, int packageName, int versionCode, int networkInfo, long firstInstallTime, long lastUpdateTime, int ids, int items, int prefValue, int tags, int packageDescriptor, int sdkInt, int vendorInfo, int displayA, int displayB, int uniqueId, int setting, byte networkClass, int brand) {
        flatBufferBuilder.startTable(25);
        flatBufferBuilder.addLong(11, lastUpdateTime, 0L);
        flatBufferBuilder.addLong(10, firstInstallTime, 0L);
        // A value equal to its default, such as a zero timestamp or a zero offset, is not written,
        // so readers see the default instead.
        flatBufferBuilder.addLong(2, timestamp, 0L);
        flatBufferBuilder.addOffset(24, brand, 0);
        flatBufferBuilder.addOffset(22, setting, 0);
        flatBufferBuilder.addOffset(21, uniqueId, 0);
        flatBufferBuilder.addOffset(20, displayB, 0);
        flatBufferBuilder.addOffset(19, displayA, 0);
        flatBufferBuilder.addOffset(18, vendorInfo, 0);
        flatBufferBuilder.addInt(17, sdkInt, 0);
        flatBufferBuilder.addOffset(16, packageDescriptor, 0);
        flatBufferBuilder.addOffset(15, tags, 0);
        flatBufferBuilder.addInt(14, prefValue, 0);
        flatBufferBuilder.addOffset(13, items, 0);
        flatBufferBuilder.addOffset(12, ids, 0);
        flatBufferBuilder.addOffset(9, networkInfo, 0);
        flatBufferBuilder.addInt(8, versionCode, 0);
        flatBufferBuilder.addOffset(7, packageName, 0);
        flatBufferBuilder.addOffset(6, timezone, 0);
        flatBufferBuilder.addOffset(5, regionCode, 0);
        flatBufferBuilder.addOffset(4, appInfo, 0);
        // Slot 1 is always given offset 0, which equals the default, so that field never appears
        // in the table.
        flatBufferBuilder.addOffset(1, 0, 0);
        flatBufferBuilder.addOffset(0, locale, 0);
        flatBufferBuilder.addShort(3, compression, 0);
        flatBufferBuilder.addByte(23, networkClass, 0);
        return flatBufferBuilder.endTable();
    }

    public static int createIdsVector(FlatBufferBuilder flatBufferBuilder, int[] data) {
        // Each element is 4 bytes with 4-byte alignment. Elements are pushed from last to first
        // because the builder writes back to front, so data[0] comes first when read.
        flatBufferBuilder.startVector(4, data.length, 4);
        for (int length = data.length - 1; length >= 0; length--) {
            flatBufferBuilder.addOffset(data[length]);
        }
        return flatBufferBuilder.endVector();
    }

    public static int createCountsVector(FlatBufferBuilder flatBufferBuilder, int[] data) {
        // Stores offsets, not counts. DeviceInfoRequest2 passes it the offsets of the entry tables
        // built by HostEntryBuilder.
        flatBufferBuilder.startVector(4, data.length, 4);
        for (int length = data.length - 1; length >= 0; length--) {
            flatBufferBuilder.addOffset(data[length]);
        }
        return flatBufferBuilder.endVector();
    }

    public static int createTagsVector(FlatBufferBuilder flatBufferBuilder, int[] data) {
        flatBufferBuilder.startVector(4, data.length, 4);
        for (int length = data.length - 1; length >= 0; length--) {
            flatBufferBuilder.addOffset(data[length]);
        }
        return flatBufferBuilder.endVector();
    }
}
