/*
 * Singleton between Placement and EventReporter. It turns a string map, or a single extra string,
 * into a JSONObject and enqueues it with the placement name, event type and data source. init()
 * must supply a context first; it stores the context once and initializes EventReporter with it.
 */
package quanodor;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventSender {
    private static EventSender instance;
    private final Object lock = new Object();
    private Context context;

    private EventSender() {
    }

    /**
     * A null map gives an empty object. If a put throws (for example on a null key), the loop
     * stops, the error is logged, and the entries copied so far are still returned.
     */
    private JSONObject toJson(Map<String, String> extInfo) {
        JSONObject extInfoObject = new JSONObject();
        try {
            if (extInfo != null) {
                for (Map.Entry<String, String> entry : extInfo.entrySet()) {
                    extInfoObject.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            Logger2.error(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        }
        return extInfoObject;
    }

    /**
     * The unlocked null check skips synchronization once the instance exists. createInstance
     * re-checks under the class lock, so two racing first calls do not create two instances.
     */
    public static EventSender getInstance() {
        if (instance == null) createInstance();
        return instance;
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new EventSender();
        }
    }

    /**
     * The first non-null context wins and later calls return early. A null context leaves the
     * field null, so a later call can still initialize it.
     */
    public void init(Context context) {
        synchronized (lock) {
            if (this.context != null) {
                return;
            }

            this.context = context;

            EventReporter.getInstance().init(this.context);
        }

    }

    public void reportEvent(String placement,int event) {
        EventReporter.getInstance().reportEvent(placement,event);
    }

    public void reportEventWithParams(String placement, int eventType, String dataSource, LinkedHashMap<String, String> inputParams) {

        // Placement passes null when its map fails validation; toJson turns that into an empty
        // object, so the event is still queued.
        JSONObject params = toJson(inputParams);
        EventReporter.getInstance().enqueueEvent(placement, eventType, dataSource, params);
    }

    /**
     * The extra string goes into the JSON object under a single key, and the event is always
     * queued as type 0. If building the object fails, the event is dropped.
     */
    public void reportEventWithExtra(String placement, Context context, String dataSource, String extra) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecryptor.decrypt(""), extra);
        } catch (JSONException e) {
            Logger2.warn(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            return;
        }
        EventReporter.getInstance().enqueueEvent(placement, 0, dataSource, params);
    }
}
