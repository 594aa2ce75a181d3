/*
 * Static builders for the parts of an upload request. They fill device, identity and request-info
 * records from AppHelper and IdProvider2, wrap the current config key in a ReportBatch, and
 * assemble a map of client parameters.
 */
package quanodor;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestFactory {
    protected static DeviceRecord createHeaderRequest(String appId, String scene, String channel) {
        DeviceRecord headerRequest = new DeviceRecord();
        headerRequest.setEventType(AppHelper.getNetworkType());
        headerRequest.setEventName(AppHelper.getSessionId());
        headerRequest.setEventSource(channel);
        headerRequest.setDeviceId(IdProvider2.getInstance().buildTertiaryId(scene, appId));
        return headerRequest;
    }

    /**
     * Refreshes ConfigManager2 first so that key and digest exist. If the digest is still empty,
     * as after a failed asset read, it returns null and no batch is made.
     */
    protected static ReportBatch createConfigPayload() {
        Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        ConfigManager2.getInstance().refresh();
        if (TextUtils.isEmpty(ConfigManager2.getInstance().getDigest())) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return null;
        }
        return new ReportBatch(ConfigManager2.getInstance().getKey());
    }

    protected static IdentityRecord createDeviceRequest(String appId, String scene) {
        IdentityRecord identityRecord = new IdentityRecord();
        identityRecord.setValue(IdProvider2.getInstance().buildSecondaryId(appId, scene));
        return identityRecord;
    }

    protected static RequestInfo createLogRequest(String appId, String platform, String extraInfo, String channel) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setSessionId(appId);
        requestInfo.setAppVersion(AppHelper.getAppVersion());
        requestInfo.setNetworkType(platform);
        requestInfo.setChannel(channel);
        // The OS version field holds the extra info wrapped between two fixed strings.
        requestInfo.setOsVersion(new StringBuffer(StringDecryptor.decrypt("")).append(extraInfo).append(StringDecryptor.decrypt("")).toString());
        return requestInfo;
    }

    /**
     * Builds a new map per call holding app and system version, device model, the app key and the
     * device id, plus two fixed entries.
     */
    protected static Map<String, String> buildParams(String appKey, String deviceId) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecryptor.decrypt(""), AppHelper.getAppVersion());
        hashMap.put(StringDecryptor.decrypt(""), AppHelper.getSystemVersion());
        hashMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        hashMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        hashMap.put(StringDecryptor.decrypt(""), Build.MODEL);
        hashMap.put(StringDecryptor.decrypt(""), appKey);
        Logger2.debugFormat(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), deviceId);
        hashMap.put(StringDecryptor.decrypt(""), deviceId);
        return hashMap;
    }
}
