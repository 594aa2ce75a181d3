/*
 * Assembles one report batch: createRecord takes a config payload from RequestFactory and attaches
 * request info, an identity record, a device record, an extra JSON string and the caller's items.
 * Each build step reads identifiers through the IdProvider2 singleton and ConfigLookup with the
 * same key pair, so IdProvider2 needs its context attached first. collectParams separately merges
 * ConfigLookup's map over the base parameters.
 */
package quanodor;

import android.util.Pair;

import java.util.List;
import java.util.Map;

/**
 * 数据上报构建器
 */
public class ReportBuilder extends RequestFactory {

    /**
     * 创建完整的上报记录
     */
    public static ReportBatch createRecord(List<ReportItem> itemList, String key1, String key2, String key3, String key4) {
        Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        ReportBatch configPayload = RequestFactory.createConfigPayload();
        // A null payload stops the build before any identifier is read, and the caller receives
        // null.
        if (configPayload == null) {
            return null;
        }

        ConfigManager2 configManager2 = ConfigManager2.getInstance();
        String cachedDigest = configManager2.getDigest();

        RequestInfo requestInfo = buildRequestInfo(cachedDigest, key1, key2, key3);

        IdentityRecord identityRecord = buildIdentityInfo(key1, key2);

        // The first two keys are passed in swapped order, matching buildDeviceInfo's (key2, key1,
        // key4) parameter list, so inside that method key1 and key2 again hold the caller's key1
        // and key2.
        DeviceRecord deviceRecord = buildDeviceInfo(key2, key1, key4);

        String senaryString = ConfigLookup.getSenaryString(key1, key2);

        configPayload.setDeviceInfo(requestInfo);
        configPayload.setPayloadSerializer(identityRecord);
        configPayload.setEventData(deviceRecord);
        configPayload.setExtraJsonText(senaryString);
        configPayload.setItems(itemList);

        return configPayload;
    }

    /**
     * 构建请求信息部分
     */
    protected static RequestInfo buildRequestInfo(String digest, String key1, String key2, String key3) {
        RequestInfo requestInfo = RequestFactory.createLogRequest(digest, key1, key2, key3);

        IdProvider2 idProvider2 = IdProvider2.getInstance();

        boolean uuidEnabled = ConfigLookup.isUuidEnabled(key1, key2);
        String encryptedUuid = idProvider2.getOrCreateUuid(uuidEnabled);

        long timestamp = System.currentTimeMillis();
        String signKey = AppHelper.getSignKey();

        // Plain concatenation followed by hashing: sign key "s", UUID "ab" and time 1000 give the
        // hash input "sab1000".
        String sessionId = signKey + encryptedUuid + timestamp;
        CryptoProvider cryptoProvider = CryptoProvider.getInstance();
        String requestId = cryptoProvider.hash(sessionId);

        String timestampStr = String.valueOf(timestamp);

        // The same timestamp that went into the hash is stored through setDeviceId as a decimal
        // string.
        requestInfo.setDeviceId(timestampStr);
        requestInfo.setRequestId(requestId);

        return requestInfo;
    }

    /**
     * 构建设备记录部分
     */
    protected static DeviceRecord buildDeviceInfo(String key2, String key1, String key4) {
        DeviceRecord deviceRecord = RequestFactory.createHeaderRequest(key2, key1, key4);

        IdProvider2 idProvider2 = IdProvider2.getInstance();

        Pair<String, String> cachedPair = idProvider2.getCachedPair(key1, key2);

        // The two operator codes from getCachedPair become the record's primary and secondary
        // keys; both are "" when LocalStore disables the pair.
        String codeA = (String) cachedPair.first;

        String codeB = (String) cachedPair.second;

        String operatorCode = DeviceInfoProvider.getDisplayVersion();
        deviceRecord.setPrimaryKey(codeA);
        deviceRecord.setSecondaryKey(codeB);
        deviceRecord.setDeviceId(operatorCode);

        String additionalInfo = idProvider2.buildFallbackId(key1, key2);
        deviceRecord.setEventExtra(additionalInfo);

        return deviceRecord;
    }

    /**
     * 构建身份记录部分
     */
    protected static IdentityRecord buildIdentityInfo(String key1, String key2) {
        IdentityRecord identityRecord = RequestFactory.createDeviceRequest(key1, key2);

        IdProvider2 idProvider2 = IdProvider2.getInstance();

        IdentifierResult identifierResult = idProvider2.resolveIds(key1, key2);

        boolean uuidEnabled = ConfigLookup.isUuidEnabled(key1, key2);
        String encryptedUuid = idProvider2.getOrCreateUuid(uuidEnabled);
        identityRecord.setSessionKey(encryptedUuid);

        String primaryString = ConfigLookup.getPrimaryString(key1, key2);
        identityRecord.setExtraId(primaryString);

        String primaryId = idProvider2.buildPrimaryId(key1, key2);
        identityRecord.setPrimaryId(primaryId);

        IdType type = identifierResult.getType();

        // NONE and any other type leave all three optional IDs at their "" defaults.
        switch (type) {
            case SERIAL:
                String tertiaryId = identifierResult.getValue();
                identityRecord.setTertiaryId(tertiaryId);
                break;
            case DEVICE_ID:
                String secondaryId = identifierResult.getValue();
                identityRecord.setSecondaryId(secondaryId);
                break;
            case CUSTOM_ID:
                String quaternaryId = identifierResult.getValue();
                identityRecord.setQuaternaryId(quaternaryId);
                break;
            default:
                break;
        }

        return identityRecord;
    }

    /**
     * 构建最终的参数映射
     */
    public static Map<String, String> collectParams(String p1, String p2, String p3) {
        Map<String, String> baseParams = buildParams(p1, p3);

        Map<String, String> extraParams = ConfigLookup.getMap(p1, p2);
        if (extraParams == null) {
            return baseParams;
        }

        // Entries from ConfigLookup override base entries with the same key, and the map returned
        // by buildParams must accept putAll.
        baseParams.putAll(extraParams);

        return baseParams;
    }
}
