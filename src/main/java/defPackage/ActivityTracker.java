/*
 * Keeps one process-wide tracker that remembers the latest activity through a weak reference and
 * passes each lifecycle call it receives on to listeners registered under string keys. Callers get
 * the shared object from getInstance, register listeners with addListener, and then call the
 * ActivityLifecycleListener methods. Each of those methods walks the concurrent map and forwards
 * the same activity to every stored listener. onStart also records its activity, so getActivity
 * returns the last started or set activity while it is still reachable, and null once it has been
 * collected.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import quanodor.ActivityLifecycleListener;
import quanodor.StringDecryptor;

public class ActivityTracker implements ActivityLifecycleListener {

    private static final String KEY_TAG = StringDecryptor.decrypt("");

    /**
     * Created lazily by the synchronized getInstance and then shared by every caller.
     */
    private static ActivityTracker instance;

    /**
     * Held weakly so that the tracker does not keep a finished activity from being garbage
     * collected.
     */
    private WeakReference<Activity> activityRef;
    /**
     * A concurrent map lets dispatch loops iterate while other threads add or remove listeners,
     * without a ConcurrentModificationException.
     */
    private final ConcurrentHashMap<String, ActivityLifecycleListener> listeners = new ConcurrentHashMap<>();

    private ActivityTracker(Context context) {
    }

    /**
     * Only the first call creates the instance; later calls return it unchanged, whatever context
     * they pass.
     */
    public static synchronized ActivityTracker getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityTracker(context);
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        // A null activity is ignored and the previously recorded activity stays current.
        if (activity == null) {
            return;
        }
        // Clears the old referent before the holder is replaced, so a stale holder still kept
        // elsewhere stops returning the old activity.
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        Activity activity;
        // get() can return null after collection, so both the holder and its referent are checked
        // before returning.
        if (activityRef != null && (activity = activityRef.get()) != null) {
            return activity;
        }
        return null;
    }

    public void addListener(String key, ActivityLifecycleListener listener) {
        // Null listeners and empty keys are dropped; for a key that is already present the first
        // listener is kept and the new one is ignored.
        if (listener == null || TextUtils.isEmpty(key)) {
            return;
        }
        if (!listeners.containsKey(key)) {
            listeners.put(key, listener);
        }
    }

    public void removeListener(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Unknown keys return early without walking the map.
        boolean contain = listeners.containsKey(key);
        if (!contain) {
            return;
        }
        // Removal goes through the entry-set iterator, which removes from the backing map;
        // TextUtils.equals matches keys by content, not by identity.
        Iterator<Map.Entry<String, ActivityLifecycleListener>> iterator = listeners.entrySet().iterator();
        while (iterator.hasNext()) {
            String keyVar = iterator.next().getKey();
            if (TextUtils.equals(keyVar, key)) {
                iterator.remove();
            }
        }
    }

    @Override
    public void onStop(Activity activity) {
        // ConcurrentHashMap gives no iteration order, so listeners must not rely on being called
        // in the order they were registered.
        for (Map.Entry<String, ActivityLifecycleListener> entry : listeners.entrySet()) {
            ActivityLifecycleListener listener = entry.getValue();
            if (listener != null) {
                listener.onStop(activity);
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        for (Map.Entry<String, ActivityLifecycleListener> entry : listeners.entrySet()) {
            ActivityLifecycleListener listener = entry.getValue();
            if (listener != null) {
                listener.onDestroy(activity);
            }
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (Map.Entry<String, ActivityLifecycleListener> entry : listeners.entrySet()) {
            ActivityLifecycleListener listener = entry.getValue();
            if (listener != null) {
                listener.onResume(activity);
            }
        }
    }

    @Override
    public void onStart(Activity activity) {
        for (Map.Entry<String, ActivityLifecycleListener> entry : listeners.entrySet()) {
            ActivityLifecycleListener listener = entry.getValue();
            if (listener != null) {
                listener.onStart(activity);
            }
        }
        // The activity is recorded after the listeners run, so a listener that calls getActivity
        // during onStart still sees the previous activity.
        setActivity(activity);
    }

    @Override
    public void onPause(Activity activity) {
        for (Map.Entry<String, ActivityLifecycleListener> entry : listeners.entrySet()) {
            ActivityLifecycleListener listener = entry.getValue();
            if (listener != null) {
                listener.onPause(activity);
            }
        }
    }

    @Override
    public void onCreate(Activity activity) {
        for (Map.Entry<String, ActivityLifecycleListener> entry : listeners.entrySet()) {
            ActivityLifecycleListener listener = entry.getValue();
            if (listener != null) {
                listener.onCreate(activity);
            }
        }

    }
}
