/*
 * Writes one device-registration table into a FlatBufferBuilder and builds the vectors that some
 * of its fields point to. Each offset argument, such as a string or a vector, must already be
 * finished in the same builder before createDeviceInfo calls startTable, because FlatBuffers
 * forbids building other objects between startTable and endTable. The ints these methods return
 * are positions inside that builder, not field values.
 */
package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/** FlatBuffers table of the device registration that DeviceInfoRequest sends (46 fields, in the request's order). */
public final class DeviceReportTable extends Table {
    /**
     * Takes one argument per field and returns the offset of the finished table. Each add call
     * gives a default, and unless the builder forces defaults, a value equal to its default is not
     * stored: 0, false or offset 0 is skipped and reads back as the default.
     */
    public static int createDeviceInfo(FlatBufferBuilder builder,
            int locale,
            int channel,
            long time,
            short timezone,
            int deviceId,
            int versionName,
            int packageName,
            int versionCode,
            int buildName,
            long installTime,
            long updateTime,
            int ids,
            int serial,
            int screen,
            int installer,
            int sdkInt,
            int settingValue,
            int osRelease,
            long uptime,
            int signatureHash,
            short appFlags,
            int filesDir,
            int cacheToken,
            int channelValue,
            boolean vpn,
            boolean proxy,
            boolean development,
            boolean limitTracking,
            boolean channelEnabled,
            boolean emulator,
            byte network,
            int brand,
            int model,
            int uniqueId,
            int advertisingId,
            int recentItems,
            int sessionToken,
            long sessionStart,
            long sessionEnd,
            int session,
            int params,
            short payloadVersion,
            int wrappedKey,
            int iv,
            short keyId,
            int encryptedData) {
        // 46 is the number of vtable slots, so slot indices 0 to 45 are valid.
        builder.startTable(46);
        // Fields are added by size: the 8-byte longs first, then offsets and ints, shorts, and the
        // 1-byte booleans and byte last, which reduces alignment padding. The slot index, not the
        // call order, decides where a reader finds each field.
        builder.addLong(2, time, 0L);
        builder.addLong(9, installTime, 0L);
        builder.addLong(10, updateTime, 0L);
        builder.addLong(18, uptime, 0L);
        builder.addLong(37, sessionStart, 0L);
        builder.addLong(38, sessionEnd, 0L);
        builder.addOffset(0, locale, 0);
        builder.addOffset(1, channel, 0);
        builder.addOffset(4, deviceId, 0);
        builder.addOffset(5, versionName, 0);
        builder.addOffset(6, packageName, 0);
        // versionCode and sdkInt are plain ints stored inline, unlike the neighbouring int
        // arguments, which are offsets to strings or vectors.
        builder.addInt(7, versionCode, 0);
        builder.addOffset(8, buildName, 0);
        builder.addOffset(11, ids, 0);
        builder.addOffset(12, serial, 0);
        builder.addOffset(13, screen, 0);
        builder.addOffset(14, installer, 0);
        builder.addInt(15, sdkInt, 0);
        builder.addOffset(16, settingValue, 0);
        builder.addOffset(17, osRelease, 0);
        builder.addOffset(19, signatureHash, 0);
        builder.addOffset(21, filesDir, 0);
        builder.addOffset(22, cacheToken, 0);
        builder.addOffset(23, channelValue, 0);
        builder.addOffset(31, brand, 0);
        builder.addOffset(32, model, 0);
        builder.addOffset(33, uniqueId, 0);
        builder.addOffset(34, advertisingId, 0);
        builder.addOffset(35, recentItems, 0);
        builder.addOffset(36, sessionToken, 0);
        builder.addOffset(39, session, 0);
        builder.addOffset(40, params, 0);
        builder.addOffset(42, wrappedKey, 0);
        builder.addOffset(43, iv, 0);
        builder.addOffset(45, encryptedData, 0);
        builder.addShort(3, timezone, 0);
        builder.addShort(20, appFlags, 0);
        builder.addShort(41, payloadVersion, 0);
        builder.addShort(44, keyId, 0);
        builder.addBoolean(24, vpn, false);
        builder.addBoolean(25, proxy, false);
        builder.addBoolean(26, development, false);
        builder.addBoolean(27, limitTracking, false);
        builder.addBoolean(28, channelEnabled, false);
        builder.addBoolean(29, emulator, false);
        builder.addByte(30, network, 0);
        return builder.endTable();
    }

    /**
     * ids, recentItems and params are vectors of offsets, so each element must itself be a
     * finished string or table offset from this builder.
     */
    public static int createIdsVector(FlatBufferBuilder builder, int[] data) {
        return createOffsetVector(builder, data);
    }

    public static int createRecentItemsVector(FlatBufferBuilder builder, int[] data) {
        return createOffsetVector(builder, data);
    }

    public static int createParamsVector(FlatBufferBuilder builder, int[] data) {
        return createOffsetVector(builder, data);
    }

    /**
     * Each element takes 2 bytes with 2-byte alignment. Elements are added from last to first
     * because the builder writes back to front, so data[0] ends up first in the vector.
     */
    public static int createScreenVector(FlatBufferBuilder builder, short[] data) {
        builder.startVector(2, data.length, 2);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addShort(data[i]);
        }
        return builder.endVector();
    }

    /**
     * Shared by the three offset vectors, and an empty array gives a valid zero-length vector.
     * addOffset stores each offset relative to the slot it lands in, so the elements must be added
     * backwards, like the shorts.
     */
    private static int createOffsetVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }
}
