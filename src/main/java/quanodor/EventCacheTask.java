/*
 * Builds one report item from an event and appends its signed JSON to a per-app, per-event-type
 * array kept in preferences. If the cache file is already over its size limit, it reports a
 * throttle instead of storing. It also reports a throttle when the stored array grows past a
 * configured size. The constructor records the session data, which is read when run() executes on
 * a worker.
 */
package quanodor;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventCacheTask implements Task2 {
    private Context context = AppHelper.getContext();
    private String appKey;
    private String eventType;
    private Boolean sampled;
    private String name;
    private String sessionId;
    private String timestamp;
    private JSONObject params;

    /**
     * The session id and fresh flag are set only when appKey equals one fixed value. For any other
     * key both stay null, so the stored item gets a null event value.
     */
    public EventCacheTask(String eventName, JSONObject extraParams, String appKey, String eventType, long timestamp) {
        this.name = eventName;
        this.params = extraParams;
        this.appKey = appKey;
        this.eventType = eventType;
        this.timestamp = String.valueOf(timestamp);
        if (android.text.TextUtils.equals(appKey, StringDecryptor.decrypt(""))) {
            SessionTimer timerInfo = TimerRegistry.getInstance().touchTimer(appKey, timestamp);
            this.sessionId = timerInfo.getSessionId();
            this.sampled = timerInfo.isFresh();
        }
    }

    @Override
    public void run() {
        Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        int sizeLimitMb = AppHelper.getEventCacheLimitMb();
        int eventKb = ConfigLookup.getIntValueB(appKey, eventType);
        if (Guards.isFileOversized(context, StringDecryptor.decrypt(""), sizeLimitMb * 1024 * 1024)) {
            Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            EventReporter.getInstance().reportThrottled("", StringDecryptor.decrypt(""));
            return;
        }
        ReportItem item = new ReportItem();
        // The fields are passed to setters whose names differ: name goes to user id, timestamp to
        // event name and sessionId to event type.
        item.setUserId(name);
        // params must not be null, or this throws before anything is stored.
        item.setExtraJson(params.toString());
        item.setEventId(eventType);
        item.setEventName(timestamp);
        item.setEventType(sessionId);
        item.setEventValue(null == sampled ? null : String.valueOf(sampled));
        JSONObject json;
        try {
            json = item.toSignedJson();
        } catch (JSONException e) {
            Logger2.warn(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
            return;
        }

        String splitKey = StringHelper.joinIfNotEmpty(appKey, eventType);
        String stored = PrefsUtil.getString(context, StringDecryptor.decrypt(""), splitKey, "");
        JSONArray array;
        try {
            array = new JSONArray(stored);
        } catch (JSONException e) {
            Logger2.info(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
            array = new JSONArray();
        }
        array.put(json);
        PrefsUtil.putString(context, StringDecryptor.decrypt(""), splitKey, array.toString());
        // The size check counts characters of the serialised array after the write. With eventKb =
        // 4, an array longer than 4096 characters triggers a throttle report, and the event stays
        // stored.
        if (array.toString().length() > eventKb * 1024) {
            EventReporter.getInstance().reportThrottled(appKey, eventType);
        }
    }
}
