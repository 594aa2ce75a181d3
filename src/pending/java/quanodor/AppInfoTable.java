package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class AppInfoTable extends Table {
    public static int createIdVector(FlatBufferBuilder flatBufferBuilder, int[] offsets) {
        flatBufferBuilder.a(4, offsets.length, 4);
        for (int i = offsets.length - 1; i >= 0; i--) {
            flatBufferBuilder.e(offsets[i]);
        }
        return flatBufferBuilder.b();
    }

    public static int createItemVector(FlatBufferBuilder flatBufferBuilder, int[] offsets) {
        flatBufferBuilder.a(4, offsets.length, 4);
        for (int i = offsets.length - 1; i >= 0; i--) {
            flatBufferBuilder.e(offsets[i]);
        }
        return flatBufferBuilder.b();
    }

    public static int createNameVector(FlatBufferBuilder flatBufferBuilder, int[] offsets) {
        flatBufferBuilder.a(4, offsets.length, 4);
        for (int i = offsets.length - 1; i >= 0; i--) {
            flatBufferBuilder.e(offsets[i]);
        }
        return flatBufferBuilder.b();
    }

    public static int createRequest(FlatBufferBuilder flatBufferBuilder, int localeOffset, long timestamp, short compression, int appInfoOffset, int regionCodeOffset, int timezoneOffset, int packageNameOffset, int uniqueKey, int networkInfoOffset, long firstInstallTime, long lastUpdateTime, int idVectorOffset, int nameVectorOffset, int packageDescriptorOffset, int appEntriesOffset, int keyValuesOffset, int intPref, int sdkInt, int vendorInfoOffset, int displayAOffset, int displayBOffset, int uniqueIdOffset) {
        flatBufferBuilder.f(23);
        flatBufferBuilder.a(11, lastUpdateTime, 0L);
        flatBufferBuilder.a(10, firstInstallTime, 0L);
        flatBufferBuilder.a(2, timestamp, 0L);
        flatBufferBuilder.c(22, uniqueIdOffset, 0);
        flatBufferBuilder.c(21, displayBOffset, 0);
        flatBufferBuilder.c(20, displayAOffset, 0);
        flatBufferBuilder.c(19, vendorInfoOffset, 0);
        flatBufferBuilder.b(18, sdkInt, 0);
        flatBufferBuilder.b(17, intPref, 0);
        flatBufferBuilder.c(16, keyValuesOffset, 0);
        flatBufferBuilder.c(15, appEntriesOffset, 0);
        flatBufferBuilder.c(14, packageDescriptorOffset, 0);
        flatBufferBuilder.c(13, nameVectorOffset, 0);
        flatBufferBuilder.c(12, idVectorOffset, 0);
        flatBufferBuilder.c(9, networkInfoOffset, 0);
        flatBufferBuilder.b(8, uniqueKey, 0);
        flatBufferBuilder.c(7, packageNameOffset, 0);
        flatBufferBuilder.c(6, timezoneOffset, 0);
        flatBufferBuilder.c(5, regionCodeOffset, 0);
        flatBufferBuilder.c(4, appInfoOffset, 0);
        flatBufferBuilder.c(1, 0, 0);
        flatBufferBuilder.c(0, localeOffset, 0);
        flatBufferBuilder.a(3, compression, 0);
        return flatBufferBuilder.e();
    }

    public static int createTagVector(FlatBufferBuilder flatBufferBuilder, int[] offsets) {
        flatBufferBuilder.a(4, offsets.length, 4);
        for (int i = offsets.length - 1; i >= 0; i--) {
            flatBufferBuilder.e(offsets[i]);
        }
        return flatBufferBuilder.b();
    }
}
