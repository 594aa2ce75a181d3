package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class AppInfoTable extends Table {
    public static int createIdVector(FlatBufferBuilder flatBufferBuilder, int[] offsets) {
        flatBufferBuilder.startVector(4, offsets.length, 4);
        for (int i = offsets.length - 1; i >= 0; i--) {
            flatBufferBuilder.addOffset(offsets[i]);
        }
        return flatBufferBuilder.endVector();
    }

    public static int createItemVector(FlatBufferBuilder flatBufferBuilder, int[] offsets) {
        flatBufferBuilder.startVector(4, offsets.length, 4);
        for (int i = offsets.length - 1; i >= 0; i--) {
            flatBufferBuilder.addOffset(offsets[i]);
        }
        return flatBufferBuilder.endVector();
    }

    public static int createNameVector(FlatBufferBuilder flatBufferBuilder, int[] offsets) {
        flatBufferBuilder.startVector(4, offsets.length, 4);
        for (int i = offsets.length - 1; i >= 0; i--) {
            flatBufferBuilder.addOffset(offsets[i]);
        }
        return flatBufferBuilder.endVector();
    }

    public static int createRequest(FlatBufferBuilder flatBufferBuilder, int localeOffset, long timestamp, short compression, int appInfoOffset, int regionCodeOffset, int timezoneOffset, int packageNameOffset, int uniqueKey, int networkInfoOffset, long firstInstallTime, long lastUpdateTime, int idVectorOffset, int nameVectorOffset, int packageDescriptorOffset, int appEntriesOffset, int keyValuesOffset, int intPref, int sdkInt, int vendorInfoOffset, int displayAOffset, int displayBOffset, int uniqueIdOffset) {
        flatBufferBuilder.startTable(23);
        flatBufferBuilder.addLong(11, lastUpdateTime, 0L);
        flatBufferBuilder.addLong(10, firstInstallTime, 0L);
        flatBufferBuilder.addLong(2, timestamp, 0L);
        flatBufferBuilder.addOffset(22, uniqueIdOffset, 0);
        flatBufferBuilder.addOffset(21, displayBOffset, 0);
        flatBufferBuilder.addOffset(20, displayAOffset, 0);
        flatBufferBuilder.addOffset(19, vendorInfoOffset, 0);
        flatBufferBuilder.addInt(18, sdkInt, 0);
        flatBufferBuilder.addInt(17, intPref, 0);
        flatBufferBuilder.addOffset(16, keyValuesOffset, 0);
        flatBufferBuilder.addOffset(15, appEntriesOffset, 0);
        flatBufferBuilder.addOffset(14, packageDescriptorOffset, 0);
        flatBufferBuilder.addOffset(13, nameVectorOffset, 0);
        flatBufferBuilder.addOffset(12, idVectorOffset, 0);
        flatBufferBuilder.addOffset(9, networkInfoOffset, 0);
        flatBufferBuilder.addInt(8, uniqueKey, 0);
        flatBufferBuilder.addOffset(7, packageNameOffset, 0);
        flatBufferBuilder.addOffset(6, timezoneOffset, 0);
        flatBufferBuilder.addOffset(5, regionCodeOffset, 0);
        flatBufferBuilder.addOffset(4, appInfoOffset, 0);
        flatBufferBuilder.addOffset(1, 0, 0);
        flatBufferBuilder.addOffset(0, localeOffset, 0);
        flatBufferBuilder.addShort(3, compression, 0);
        return flatBufferBuilder.endTable();
    }

    public static int createTagVector(FlatBufferBuilder flatBufferBuilder, int[] offsets) {
        flatBufferBuilder.startVector(4, offsets.length, 4);
        for (int i = offsets.length - 1; i >= 0; i--) {
            flatBufferBuilder.addOffset(offsets[i]);
        }
        return flatBufferBuilder.endVector();
    }
}
