/*
 * Static helpers that write the 29-slot request table with a FlatBuffers builder. createRequest
 * opens the table, writes every slot through its addFieldN helper, and closes it. The three
 * createIntVector variants build offset vectors, which must be made before the table is opened.
 * Slot indices, not parameter names, define the layout, so callers must keep argument positions
 * aligned.
 */
package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class RequestPayload extends Table {
    /**
     * Parameter k, counting from 0, is written to slot k. For example, the eleventh parameter is
     * written to slot 10 as a long, and the sixteenth to slot 15 as a byte.
     */
    public static int createRequest(FlatBufferBuilder builder, int cacheToken, int authToken,
            long clientTimestamp, short serverTimestampAtStart,
            int deviceChannelOrDeviceId, int imei, int androidId,
            int androidOsVersionOrDuid, int macAddress, long macAddressAndroidQPlus,
            long serialNumber, int osName, int countryIso,
            int additionalId, int netWorkType, byte isJailbreakOrHasSim,
            int networkId, int logDeviceInfoCollectType, long installTimeOrXposedAvailable,
            long updateTimeOrXposedVersion, int launchCountOrCacheTokenStr, int fingerprintOrMultiStartList,
            int resolutionOrAppVersion, int nationalBasicCountryCodeOrAppVersionName, int localeOrCarrierName,
            int carrierNameAlternateOrAppLatestVersionName, int gaidName, int wifiChannelCountry,
            int mcc) {
        // Reserves vtable slots 0 to 28. Any helper using an index of 29 or more would fail.
        builder.startTable(29);
        // Fields go in from largest to smallest: 8-byte longs first, then 4-byte offsets and ints,
        // then the short and the byte. This cuts alignment padding and does not change what the
        // table means.
        addField19(builder, updateTimeOrXposedVersion);
        addField18(builder, installTimeOrXposedAvailable);
        addField10(builder, serialNumber);
        addField9(builder, macAddressAndroidQPlus);
        addField2(builder, clientTimestamp);
        addField28(builder, mcc);
        addField27(builder, wifiChannelCountry);
        addField26(builder, gaidName);
        addField25(builder, carrierNameAlternateOrAppLatestVersionName);
        addField24(builder, localeOrCarrierName);
        addField23(builder, nationalBasicCountryCodeOrAppVersionName);
        addField22(builder, resolutionOrAppVersion);
        addField21(builder, fingerprintOrMultiStartList);
        addField20(builder, launchCountOrCacheTokenStr);
        addField17(builder, logDeviceInfoCollectType);
        addField16(builder, networkId);
        addField14(builder, netWorkType);
        addField13(builder, additionalId);
        addField12(builder, countryIso);
        addField11(builder, osName);
        addField8(builder, macAddress);
        addField7(builder, androidOsVersionOrDuid);
        addField6(builder, androidId);
        addField5(builder, imei);
        addField4(builder, deviceChannelOrDeviceId);
        addField1(builder, authToken);
        addField0(builder, cacheToken);
        // The 2-byte short and 1-byte byte come last for the same size-ordering reason.
        addField3(builder, serverTimestampAtStart);
        addField15(builder, isJailbreakOrHasSim);
        return endRequest(builder);
    }

    public static void addField0(FlatBufferBuilder builder, int imei) {
        // addOffset with default 0 skips a 0 offset entirely, so readers see that slot as absent.
        builder.addOffset(0, imei, 0);
    }

    public static void addField1(FlatBufferBuilder builder, int androidId) {
        builder.addOffset(1, androidId, 0);
    }

    public static void addField2(FlatBufferBuilder builder, long updateTimeOrXposedVersion) {
        // A long equal to its 0L default is not written, and readers then get 0 back for it.
        builder.addLong(2, updateTimeOrXposedVersion, 0L);
    }

    public static void addField3(FlatBufferBuilder builder, short serverTimestampAtStart) {
        builder.addShort(3, serverTimestampAtStart, 0);
    }

    public static void addField4(FlatBufferBuilder builder, int androidOsVersionOrDuid) {
        builder.addOffset(4, androidOsVersionOrDuid, 0);
    }

    public static void addField5(FlatBufferBuilder builder, int osName) {
        builder.addOffset(5, osName, 0);
    }

    public static void addField6(FlatBufferBuilder builder, int serialNumber) {
        builder.addOffset(6, serialNumber, 0);
    }

    public static void addField7(FlatBufferBuilder builder, int countryIso) {
        // Slot 7 holds a plain int, not an offset. ConfigRequest2 passes the app version code
        // here.
        builder.addInt(7, countryIso, 0);
    }

    public static void addField8(FlatBufferBuilder builder, int additionalId) {
        builder.addOffset(8, additionalId, 0);
    }

    public static void addField9(FlatBufferBuilder builder, long clientTimestamp) {
        builder.addLong(9, clientTimestamp, 0L);
    }

    public static void addField10(FlatBufferBuilder builder, long authToken) {
        builder.addLong(10, authToken, 0L);
    }

    public static void addField11(FlatBufferBuilder builder, int serverTimestampAtStart) {
        builder.addOffset(11, serverTimestampAtStart, 0);
    }

    /**
     * Builds a vector of 4-byte offsets aligned to 4. Elements are added in reverse because the
     * builder writes back to front, so data[0] ends up first.
     */
    public static int createIntVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--)
            builder.addOffset(data[i]);
        return builder.endVector();
    }

    public static void addField12(FlatBufferBuilder builder, int isJailbreakOrHasSim) {
        builder.addOffset(12, isJailbreakOrHasSim, 0);
    }

    public static void addField13(FlatBufferBuilder builder, int cacheToken) {
        // Scalar int slot. ConfigRequest2 puts the SDK level here.
        builder.addInt(13, cacheToken, 0);
    }

    public static void addField14(FlatBufferBuilder builder, int cacheTokenStr) {
        // Scalar int slot. ConfigRequest2 puts the environment flag bits here.
        builder.addInt(14, cacheTokenStr, 0);
    }

    public static void addField15(FlatBufferBuilder builder, byte serverTimestampAtEnd) {
        // One-byte slot, left out when the value is 0.
        builder.addByte(15, serverTimestampAtEnd, 0);
    }

    public static void addField16(FlatBufferBuilder builder, int macAddress) {
        builder.addOffset(16, macAddress, 0);
    }

    /**
     * Same layout as createIntVector. ConfigRequest2 uses it for the tag list.
     */
    public static int createIntVector2(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--)
            builder.addOffset(data[i]);
        return builder.endVector();
    }

    public static void addField17(FlatBufferBuilder builder, int networkId) {
        builder.addOffset(17, networkId, 0);
    }

    public static void addField18(FlatBufferBuilder builder, long carrierNameAlternateOrAppLatestVersionName) {
        builder.addLong(18, carrierNameAlternateOrAppLatestVersionName, 0L);
    }

    public static void addField19(FlatBufferBuilder builder, long wifiChannelCountry) {
        builder.addLong(19, wifiChannelCountry, 0L);
    }

    public static void addField20(FlatBufferBuilder builder, int appLatestVersion) {
        builder.addOffset(20, appLatestVersion, 0);
    }

    public static void addField21(FlatBufferBuilder builder, int appVersionName) {
        builder.addOffset(21, appVersionName, 0);
    }

    public static void addField22(FlatBufferBuilder builder, int appVersionCode) {
        // Scalar int slot. ConfigRequest2 puts the stored counter here.
        builder.addInt(22, appVersionCode, 0);
    }

    public static void addField23(FlatBufferBuilder builder, int carrierName) {
        builder.addOffset(23, carrierName, 0);
    }

    public static void addField24(FlatBufferBuilder builder, int carrierNameAlternate) {
        builder.addOffset(24, carrierNameAlternate, 0);
    }

    public static void addField25(FlatBufferBuilder builder, int installTime) {
        builder.addOffset(25, installTime, 0);
    }

    public static void addField26(FlatBufferBuilder builder, int updateTime) {
        builder.addOffset(26, updateTime, 0);
    }

    /**
     * Same layout again. ConfigRequest2 uses it for the name list.
     */
    public static int createIntVector3(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--)
            builder.addOffset(data[i]);
        return builder.endVector();
    }

    public static void addField27(FlatBufferBuilder builder, int initialLaunchTime) {
        builder.addOffset(27, initialLaunchTime, 0);
    }

    public static void addField28(FlatBufferBuilder builder, int logCollectTypes) {
        builder.addOffset(28, logCollectTypes, 0);
    }

    /**
     * endTable writes the vtable and returns the table offset that finish then records as the
     * root.
     */
    public static int endRequest(FlatBufferBuilder builder) {
        return builder.endTable();
    }

}
