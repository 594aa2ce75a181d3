package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class DeviceInfoBuilder extends Table {
    public static int createDeviceInfo(FlatBufferBuilder flatBufferBuilder, int locale, long timestamp, short compression, int appInfo, int regionCode, int timezone, int packageName, int versionCode, int networkInfo, long firstInstallTime, long lastUpdateTime, int ids, int items, int prefValue, int tags, int packageDescriptor, int sdkInt, int vendorInfo, int displayA, int displayB, int uniqueId, int setting, byte networkClass, int brand) {
        flatBufferBuilder.f(25);
        flatBufferBuilder.a(11, lastUpdateTime, 0L);
        flatBufferBuilder.a(10, firstInstallTime, 0L);
        flatBufferBuilder.a(2, timestamp, 0L);
        flatBufferBuilder.c(24, brand, 0);
        flatBufferBuilder.c(22, setting, 0);
        flatBufferBuilder.c(21, uniqueId, 0);
        flatBufferBuilder.c(20, displayB, 0);
        flatBufferBuilder.c(19, displayA, 0);
        flatBufferBuilder.c(18, vendorInfo, 0);
        flatBufferBuilder.b(17, sdkInt, 0);
        flatBufferBuilder.c(16, packageDescriptor, 0);
        flatBufferBuilder.c(15, tags, 0);
        flatBufferBuilder.b(14, prefValue, 0);
        flatBufferBuilder.c(13, items, 0);
        flatBufferBuilder.c(12, ids, 0);
        flatBufferBuilder.c(9, networkInfo, 0);
        flatBufferBuilder.b(8, versionCode, 0);
        flatBufferBuilder.c(7, packageName, 0);
        flatBufferBuilder.c(6, timezone, 0);
        flatBufferBuilder.c(5, regionCode, 0);
        flatBufferBuilder.c(4, appInfo, 0);
        flatBufferBuilder.c(1, 0, 0);
        flatBufferBuilder.c(0, locale, 0);
        flatBufferBuilder.a(3, compression, 0);
        flatBufferBuilder.a(23, networkClass, 0);
        return flatBufferBuilder.e();
    }

    public static int createIdsVector(FlatBufferBuilder flatBufferBuilder, int[] data) {
        flatBufferBuilder.a(4, data.length, 4);
        for (int length = data.length - 1; length >= 0; length--) {
            flatBufferBuilder.e(data[length]);
        }
        return flatBufferBuilder.b();
    }

    public static int createCountsVector(FlatBufferBuilder flatBufferBuilder, int[] data) {
        flatBufferBuilder.a(4, data.length, 4);
        for (int length = data.length - 1; length >= 0; length--) {
            flatBufferBuilder.e(data[length]);
        }
        return flatBufferBuilder.b();
    }

    public static int createTagsVector(FlatBufferBuilder flatBufferBuilder, int[] data) {
        flatBufferBuilder.a(4, data.length, 4);
        for (int length = data.length - 1; length >= 0; length--) {
            flatBufferBuilder.e(data[length]);
        }
        return flatBufferBuilder.b();
    }
}
