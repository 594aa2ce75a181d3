/*
 * Serializes analytics records to JSON and hands them to EventTracker2 with
 * AnalyticsHolder.target. The three report methods differ only in the decrypted event type stored
 * in the record; each builds an EventRecord and sends it at once. toJson writes the number 327,
 * the app version and the current time before the caller's values.
 */
package quanodor;

import org.alex.analytics.AnalyticsHolder;
import org.json.JSONObject;

import defPackage.EventTracker2;

public class EventReporter7 {

    public static void reportA(String category, String action, String label,
                               String value, String detail, String fields) {
        EventRecord record = new EventRecord(StringDecryptor.decrypt(""),
                category, action, label, value, detail, fields);
        send(record);
    }

    public static void reportB(String category, String action, String label,
                               String value, String detail, String fields) {
        EventRecord record = new EventRecord(StringDecryptor.decrypt(""),
                category, action, label, value, detail, fields);
        send(record);
    }

    public static void reportC(String category, String action, String label,
                               String value, String detail, String fields) {
        EventRecord record = new EventRecord(StringDecryptor.decrypt(""),
                category, action, label, value, detail, fields);
        send(record);
    }

    public static void send(EventRecord record) {
        String json = record.toJson();
        // The whole record travels as one JSON string.
        EventTracker2.dispatchAnalytics(AnalyticsHolder.target, json);
    }

    /**
     * Immutable value built per call; the report methods pass their fields argument as extra.
     */
    public static class EventRecord {
        private final String eventType;
        private final String category;
        private final String action;
        private final String label;
        private final String value;
        private final String detail;
        private final String extra;

        public EventRecord(String eventType, String category, String action, String label,
                           String value, String detail, String extra) {
            this.eventType = eventType;
            this.category = category;
            this.action = action;
            this.label = label;
            this.value = value;
            this.detail = detail;
            this.extra = extra;
        }

        private String toJson() {
            JSONObject json = new JSONObject();
            // JSONObject.put throws JSONException for a null key or a non-finite number; the catch
            // keeps the fields added before the failure, so the JSON may be partial.
            try {
                json.put(StringDecryptor.decrypt(""), 327)
                        .put(StringDecryptor.decrypt(""), DeviceIds.getAppVersion())
                        .put(StringDecryptor.decrypt(""), System.currentTimeMillis())
                        .put(StringDecryptor.decrypt(""), eventType)
                        .put(StringDecryptor.decrypt(""), category)
                        .put(StringDecryptor.decrypt(""), action)
                        .put(StringDecryptor.decrypt(""), label)
                        .put(StringDecryptor.decrypt(""), value)
                        .put(StringDecryptor.decrypt(""), detail)
                        .put(StringDecryptor.decrypt(""), extra);
            } catch (Exception e) {
                // Ignore
            }

            // JSONObject.put with a null value removes that key, so null arguments are left out of
            // the JSON.
            return json.toString();
        }
    }
}
