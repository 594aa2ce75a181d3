/*
 * Keeps a bounded record of destroyed activities, keyed by the string form of their window token,
 * and uses it when a crash is handled. The constructor registers the tracker for lifecycle
 * callbacks, and only onActivityDestroyed writes to the map. handle() reads the map when the
 * throwable's simple class name contains a decrypted marker. It then cuts a token string out of
 * the message, logs the matching activity name and stores it in the crash cache.
 */
package quanodor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityNameTracker extends BaseCrashHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * Token string to simple class name, capped at 50 entries; written only by onActivityDestroyed
     * and read by handle().
     */
    private Map<String, String> activityNames;

    public ActivityNameTracker(Application application) {
        activityNames = newLruMap(50);
        application.registerActivityLifecycleCallbacks(this);
    }

    private static <K, V> Map<K, V> newLruMap(final int maxSize) {
        // With accessOrder true, a get() refreshes an entry, so eviction drops the least recently
        // used one. For 50, the initial capacity is 50 * 10 / 7 = 71.
        return new LinkedHashMap<K, V>(maxSize * 10 / 7, 0.7f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                // Runs after each put, so the 51st distinct key evicts the eldest entry and the
                // size never exceeds maxSize.
                return size() > maxSize;
            }
        };
    }

    @Override
    public void handle(CacheApi cache, Thread thread, Throwable ex) {
        if (ex.getClass().getSimpleName().contains(StringDecryptor.decrypt(""))) {
            String exMessage = ex.getMessage();
            // The start index points just past the opening marker, and the end index is where the
            // closing marker begins.
            int startMsgPos = exMessage.indexOf(StringDecryptor.decrypt(""))
                    + StringDecryptor.decrypt("").length();
            int endMsgPos = exMessage.indexOf(StringDecryptor.decrypt(""));
            // A token missing from the map yields a null name, which is still logged and stored.
            if (startMsgPos >= 0 && endMsgPos >= 0 && endMsgPos >= startMsgPos) {
                String hash = exMessage.substring(startMsgPos, endMsgPos);
                String activityName = activityNames.get(hash);
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + activityName);
                cache.getStore().putString(StringDecryptor.decrypt(""), activityName);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Intentionally ignored
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Intentionally ignored
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Intentionally ignored
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Intentionally ignored
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Intentionally ignored
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Intentionally ignored
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            // Any Throwable from this chain is swallowed, so the lifecycle callback never
            // propagates it.
            String hash = activity.getWindow().getAttributes().token.toString();
            String activityName = activity.getClass().getSimpleName();
            activityNames.put(hash, activityName);
        } catch (Throwable t) {
            // Intentionally ignored
        }
    }

}
