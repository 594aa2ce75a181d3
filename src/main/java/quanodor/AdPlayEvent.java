/*
 * Builds the report for an ad being shown and tracks, per instance key, the time since the last
 * recorded start and a count of starts. reportFinish stamps closeTime, fires
 * EventReporter7.reportB, and stores showInterval and showCount on the request from the static
 * startTimes and startCounts maps. It then records a new start. fillAll and fillFromAd copy those
 * values into the bundle. finish adds the duration, decrements the key's count on the main thread
 * and fires reportC for a positive duration. beforeSend uses flag 5, so EventBundleHelper extracts
 * and registers fields under this event name.
 */
package quanodor;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import defPackage.AdDisplayMode;
import defPackage.AdManager;

public class AdPlayEvent extends BaseReport {

    /**
     * Set by fillFromAd and read by finish. finish therefore needs fillFromAd, directly or through
     * fillAll, to have run first on the same object.
     */
    private AdRequestParams currentInfo;
    /**
     * Instance key remembered by fillFromAd, so finish decrements the counter of the same key.
     */
    private String currentTag;

    public AdPlayEvent(String eventName) {
        super(eventName, 67246709);

    }

    public AdPlayEvent() {
        super(67246709);
    }


    /**
     * Static maps keyed by instanceKey and shared by all AdPlayEvent objects. startTimes holds the
     * elapsedRealtime of the last recorded start, and startCounts holds the current count for that
     * key.
     */
    private static final Map<String, Long> startTimes = new HashMap<>();
    private static final Map<String, Integer> startCounts = new HashMap<>();

    public static void reportFinish(AdRequestParams info) {
        info.closeTime = SystemClock.elapsedRealtime();

        EventReporter7.reportB(info.requestId, info.getFormat(), info.sessionId,
                info.unitId, info.trackingId, info.trackingData);


        // The start time is removed, so each recorded start is measured at most once. The count is
        // only read here.
        Long timeObj = startTimes.remove(info.instanceKey);
        Integer startObj = startCounts.get(info.instanceKey);

        // -1 when no earlier start was recorded for this key
        long dur = timeObj == null || timeObj == 0 ? -1 :
                SystemClock.elapsedRealtime() - timeObj;
        // Example: a start stamped at 10,000 ms and this call at 13,500 ms give a showInterval of
        // 3,500. A missing or zero start gives -1.
        info.showInterval = dur;

        // Example: with no stored count, showCount becomes 1. With 2 stored, it becomes 3.
        // markStart below stores the same increment in the map separately.
        int selfInc = (startObj == null) ? 1 : (startObj + 1);
        info.showCount = selfInc;

        // Records a new start time for the key and increments its stored count, so the next
        // reportFinish for that key measures from this point.
        AdPlayEvent.markStart(info.instanceKey);

    }


    /**
     * Returns unchanged if info or event is null. ilrdPrice is passed as fillFromAd's mediaId
     * argument, so it is stored only when non-empty.
     */
    public AdPlayEvent fillAll(AbstractAdController event, AdRequestParams info, AdError4 code, String ilrdPrice) {

        if (info == null || event == null) {
            return this;
        }

        fillFromAd(info, code, ilrdPrice);


        String sourceName = event.getSourceName();
        String realSourceName = event.getRealSourceName();

        // When a real source name exists, both names are written. Otherwise only sourceName is
        // written.
        if (!TextUtils.isEmpty(realSourceName)) {
            params.putString(StringDecryptor.decrypt(""), realSourceName);
            params.putString(StringDecryptor.decrypt(""), sourceName);
        } else {
            params.putString(StringDecryptor.decrypt(""), sourceName);
        }

        String sourceUnitId = event.getSourceUnitId();
        if (!TextUtils.isEmpty(sourceUnitId)) {
            params.putString(StringDecryptor.decrypt(""), sourceUnitId);
        }

        String sourceTag = event.getSourceTag();
        if (!TextUtils.isEmpty(sourceTag)) {
            params.putString(StringDecryptor.decrypt(""), sourceTag);
        }
        return this;
    }

    /**
     * Only cur is null-checked. code.code is read unconditionally, so a null code throws
     * NullPointerException.
     */
    public AdPlayEvent fillFromAd(AdRequestParams cur, AdError4 code, String mediaId) {
        if (cur == null)
            return this;

        currentInfo = cur;

        cur.showTime = SystemClock.elapsedRealtime();

        currentTag = cur.instanceKey;
        String ttt = cur.requestId;
        String a_again = cur.unitId;
        String t = String.valueOf(cur.adType);
        long t2 = cur.timeout;
        // showInterval and showCount are whatever reportFinish last stored on this request object.
        long t3 = cur.showInterval;
        long T43 = cur.showCount;
        int replicated = cur.priority;
        long cs = cur.cost;
        long t8 = cur.getShowCost();
        String new_Tag = cur.sessionId;
        String vvv = cur.getFormat();
        long wwx = AdManager.getSdkVersion();


        params.putString(StringDecryptor.decrypt(""), ttt);
        params.putString(StringDecryptor.decrypt(""), a_again);
        params.putString(StringDecryptor.decrypt(""), t);
        params.putLong(StringDecryptor.decrypt(""), t2);
        params.putLong(StringDecryptor.decrypt(""), t3);
        params.putLong(StringDecryptor.decrypt(""), T43);
        params.putInt(StringDecryptor.decrypt(""), replicated);
        params.putLong(StringDecryptor.decrypt(""), cs);
        params.putLong(StringDecryptor.decrypt(""), t8);
        params.putString(StringDecryptor.decrypt(""), new_Tag);
        params.putString(StringDecryptor.decrypt(""), vvv);
        params.putLong(StringDecryptor.decrypt(""), wwx);
        params.putString(StringDecryptor.decrypt(""), code.code);

        if (!TextUtils.isEmpty(mediaId)) {
            params.putString(StringDecryptor.decrypt(""), mediaId);
        }

        if (!TextUtils.isEmpty(cur.extra)) {
            params.putString(StringDecryptor.decrypt(""), cur.extra);
        }

        return this;
    }

    public AdPlayEvent fillCode(AdDisplayMode status) {
        params.putString(StringDecryptor.decrypt(""), String.valueOf(status.code));
        return this;
    }

    /**
     * The duration is written to the bundle whatever its sign.
     */
    public AdPlayEvent finish(int duration) {
        params.putInt(StringDecryptor.decrypt(""), duration);

        // The decrement is posted to the main looper, so it runs on the main thread after finish
        // returns. The stored count lags this call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                updateCounter(currentTag, false);
            }
        });

        // reportC fires only for a positive duration. A duration of zero or less skips it.
        if (duration > 0) {
            reportCore(currentInfo);
        }

        return this;
    }


    //------------------------------ base ------------------------------

    @Override
    protected void beforeSend() {
        // Flag 5 makes EventBundleHelper look up the controller cached in AdCache2 under this
        // event's name, extract its fields and add them to the bundle.
        EventBundleHelper.dispatch(this.name, this.params, 5);
    }


    private static void markStart(String key) {
        startTimes.put(key, SystemClock.elapsedRealtime());
        updateCounter(key, true);
    }

    /**
     * true adds one to the stored count and false subtracts one.
     */
    private static void updateCounter(String key, boolean startOrFinish) {
        Integer counter = startCounts.get(key);
        int count;
        if (startOrFinish) {
            count = (counter == null) ? 1 : (1 + counter);
        } else {
            count = (counter == null) ? 0 : (counter - 1);
        }
        // Clamps at zero, so a decrement with no stored count, or with a count of 0, stores 0
        // rather than -1.
        count = count >= 0 ? count : 0;
        startCounts.put(key, count);
    }

    /**
     * Sends the request's ids and tracking fields to EventReporter7.reportC. It reads fields of
     * cur, so cur must be set.
     */
    private void reportCore(AdRequestParams cur) {
        EventReporter7.reportC(cur.requestId, cur.getFormat(), cur.sessionId, cur.unitId, cur.trackingId, cur.trackingData);
    }
}
