/*
 * Mutable bag of request fields shared by loaders, events and adapters. It also computes timing
 * intervals from the stored timestamps and builds a per-request unique key. Every interval getter
 * treats 0 as an unset timestamp and returns -1 unless both of its timestamps are set. The unique
 * key exists only when ttl is positive. It is built once from identity fields plus the time and a
 * random number, then kept for later calls.
 */
package quanodor;

import android.text.TextUtils;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告加载参数
 * <p>
 * 加载耗时：loadEndTime - loadStartTime
 * 展示耗时：showStartTime - loadEndTime
 * 点击延迟：showEndTime - showStartTime
 * 关闭延时：clickTime - showStartTime
 * 停留时长：closeTime - showStartTime
 */
public class AdRequestParams {
    public String rawJson;
    public String extraInfo;
    public String extraData;
    public String slotId;
    public String adUnitId;
    public String network;
    public String appId;
    public String placement;
    public String pageId;
    public String userId;
    public int width;
    public int height;
    public int retryCount;
    public int maxRetry;
    public long timestamp;
    public long loadStartTime;
    public long loadEndTime;
    public long showStartTime;
    public long clickTime;
    public long closeTime;
    public long showEndTime;
    /**
     * Default load timeout of 10000, in the same unit as the other timing fields.
     */
    public long loadTimeout = 10000;
    /**
     * 45 * 60 * 1000 = 2,700,000, which is 45 minutes in milliseconds.
     */
    public long cacheDuration = 45 * 60 * 1000;
    public int priority;
    public long expireMillis;
    public String traceId;
    public String sessionId;
    public String adSource;
    public String language;
    public String region;
    public String countryCode;
    public long ttl;
    public String bidId;
    public String creativeId;
    public boolean isVisible;
    public boolean isTest;
    public int sortOrder = 1;
    public boolean isPreload;
    public defPackage.AdDisplayMode policy = defPackage.AdDisplayMode.DEFAULT;
    public List<String> primaryIds;
    public List<String> backupIds;
    public List<String> excludedIds;
    private String jsonValue;
    public String uniqueKey;
    public boolean isAutoRefresh;
    // the names that the loaders, events and adapters give the request's parts
    public String id, requestId, unitId, placementId, placementName, sourceId, sourceName, sourceUnitId, packageName;
    public String title, subtitle, extra, thirdPartyId, requestTag, instanceKey, trackingId, trackingData;
    public String loadTrackingId, positionId, sessionTag, networkId, moduleName, adUnitParams;
    public int adType, maxCount, configPriority, version;
    public long timeout, cost, fillTime, showTime, showInterval, showCount, expireTime, intervalMillis, loadedTime;
    public long requestCount;
    public boolean cacheable, autoPlay, allowCached, muted;
    public List<String> impressionUrls, clickUrls, deeplinkUrls;

    /**
     * Returns the placementId field, not the separate placement field.
     */
    public String getPlacementId() {
        return placementId;
    }

    /**
     * Same value as getUniqueKey, so it is empty while ttl is not positive.
     */
    public String getKey() {
        return getUniqueKey();
    }

    public String getEventSource() {
        return getUniqueKey();
    }

    public String getSourceDescription() {
        return sourceName;
    }

    /**
     * adType as a decimal string, for example 3 gives "3".
     */
    public String getFormat() {
        return String.valueOf(adType);
    }

    public long getLoadCost() {
        return getLoadDuration();
    }

    public long getFillCost() {
        // fillTime 1500 and loadStartTime 1000 give 500. Either value at 0 gives -1.
        return fillTime != 0 && loadStartTime != 0 ? fillTime - loadStartTime : -1;
    }

    public long getShowCost() {
        // Measured from loadEndTime rather than loadStartTime, so it covers only the gap between
        // finishing the load and recording the show.
        return showTime != 0 && loadEndTime != 0 ? showTime - loadEndTime : -1;
    }

    public long getLoadDuration() {
        // loadStartTime 1000 and loadEndTime 1350 give 350. A genuine timestamp of 0 is
        // indistinguishable from unset and also yields -1. If the end comes before the start, the
        // result is negative rather than -1.
        if (loadStartTime != 0 && loadEndTime != 0) {
            return loadEndTime - loadStartTime;
        }
        return -1;
    }

    public long getShowDelay() {
        if (loadEndTime != 0 && showStartTime != 0) {
            return showStartTime - loadEndTime;
        }
        return -1;
    }

    public long getClickDelay() {
        // Uses showEndTime, not clickTime. Clicks are measured by getCloseDelay.
        if (showStartTime != 0 && showEndTime != 0) {
            return showEndTime - showStartTime;
        }
        return -1;
    }

    public long getCloseDelay() {
        // clickTime 9000 and showStartTime 8000 give 1000.
        if (showStartTime != 0 && clickTime != 0) {
            return clickTime - showStartTime;
        }
        return -1;
    }

    public long getStayDuration() {
        // Uses the same start as the click interval, so both are measured from the start of the
        // show.
        if (showStartTime != 0 && closeTime != 0) {
            return closeTime - showStartTime;
        }
        return -1;
    }

    @Override
    public String toString() {
        // Joins a label from StringDecryptor before each field. Null string fields print as
        // "null", and policy prints through its own toString.
        return StringDecryptor.decrypt("") + slotId +
                StringDecryptor.decrypt("") + adUnitId +
                StringDecryptor.decrypt("") + network +
                StringDecryptor.decrypt("") + appId +
                StringDecryptor.decrypt("") + placement +
                StringDecryptor.decrypt("") + pageId +
                StringDecryptor.decrypt("") + rawJson +
                StringDecryptor.decrypt("") + userId +
                StringDecryptor.decrypt("") + width +
                StringDecryptor.decrypt("") + height +
                StringDecryptor.decrypt("") + retryCount +
                StringDecryptor.decrypt("") + maxRetry +
                StringDecryptor.decrypt("") + timestamp +
                StringDecryptor.decrypt("") + loadTimeout +
                StringDecryptor.decrypt("") + cacheDuration +
                StringDecryptor.decrypt("") + countryCode +
                StringDecryptor.decrypt("") + language +
                StringDecryptor.decrypt("") + region +
                StringDecryptor.decrypt("") + ttl +
                StringDecryptor.decrypt("") + bidId +
                StringDecryptor.decrypt("") + creativeId +
                StringDecryptor.decrypt("") + jsonValue +
                StringDecryptor.decrypt("") + sortOrder +
                StringDecryptor.decrypt("") + policy +
                StringDecryptor.decrypt("") + extraInfo +
                StringDecryptor.decrypt("") + extraData;
    }

    public String getCachedJsonValue() {
        // A non-empty jsonValue takes priority over parsing rawJson.
        if (!TextUtils.isEmpty(jsonValue)) {
            return jsonValue;
        }
        if (TextUtils.isEmpty(rawJson)) {
            return "";
        }

        // Stays empty when rawJson is not valid JSON, because the JSONException is swallowed. The
        // parsed result is not stored back into jsonValue, so each call parses rawJson again.
        String value = "";
        try {
            JSONObject jo = new JSONObject(rawJson);
            value = jo.optString(StringDecryptor.decrypt(""));
        } catch (JSONException ignore) {
        }
        return value;
    }

    public String getUniqueKey() {
        // With ttl 0 or negative, no key is generated or stored, and the caller gets an empty
        // string.
        if (ttl <= 0) {
            return "";
        } else {
            if (TextUtils.isEmpty(uniqueKey)) {
                long timestamp = System.currentTimeMillis();
                int randNum = Math.abs(new Random().nextInt());
                // Time is masked to 31 bits and shifted into the upper 32 bits, and the random int
                // fills the lower bits. The combined number is appended to the concatenated
                // identity fields; null fields appear as "null". The String hashCode is then
                // stored as decimal text. Because the result is cached in uniqueKey, later changes
                // to those fields do not change the key.
                uniqueKey = (appId + userId + slotId + pageId + getCachedJsonValue() + ttl + (((timestamp & 0x7fffffffL) << 32) | randNum)).hashCode() + "";
            }
            return uniqueKey;
        }
    }
}
