/*
 * Keeps a rolling log of activity lifecycle events for crash reports and tracks the most recently
 * created activity. Registering in the constructor makes the platform call the lifecycle methods.
 * Each of them except onActivitySaveInstanceState passes the class name and an action to
 * recordEntry, which writes it into a shared static ring buffer of 50 slots guarded by lock. When
 * a crash is handled, reportTrail copies the buffer oldest-first into a numbered string under
 * trailKey, and closeActivity can finish the tracked activity. All buffer state is static, so
 * every instance writes to and reads from the same trail.
 */
package quanodor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class ActivityTrail extends CrashCollector implements Application.ActivityLifecycleCallbacks {
    /**
     * Most recently created activity, held weakly so this field does not keep a destroyed activity
     * from being garbage collected. It is cleared by closeActivity and by onActivityDestroyed for
     * the same instance.
     */
    private static WeakReference<Activity> currentActivity;
    private Application application;
    public static final String trailKey = StringDecryptor.decrypt("");
    private static final Object lock = new Object();
    // Ring buffer of the most recent lifecycle events
    private static int capacity = 50;
    private static String[] entries = new String[ActivityTrail.capacity];
    /**
     * Next slot to write, in the range 0..capacity. It equals capacity right after the last slot
     * is filled and stays there until the next write wraps it to 0.
     */
    private static int index = 0;

    public ActivityTrail(Application app) {
        this.application = app;
        this.application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Builds the entry string outside the lock, so only the slot write is synchronized. The wrap
     * check runs before writing: after 50 writes index is 50, so the 51st write resets it to 0,
     * overwrites the oldest slot and leaves index at 1.
     */
    private static void recordEntry(String className, String action) {
        String entry = className + StringDecryptor.decrypt("") + action;
        synchronized (lock) {
            int i = index;
            if (i >= capacity) {
                index = 0;
            }
            entries[index] = entry;
            index++;
        }
    }

    @Override // quanodor.CrashCollector
    public void handleException(CacheApi api, Thread t, Throwable e) {
        reportTrail(api);
    }

    @Override // quanodor.CrashCollector
    public void closeActivity() {
        Activity currentActivity2;
        WeakReference<Activity> weakReference = currentActivity;
        // Finishes only if the activity is still reachable; a collected or never-set reference
        // leaves the field untouched.
        if (weakReference != null && (currentActivity2 = weakReference.get()) != null) {
            currentActivity2.finish();
            currentActivity = null;
        }
    }

    /**
     * Holds lock for the whole copy so no event is written mid-report. After 52 writes index is 2,
     * so slots 2..49 (writes 3 to 50) are emitted first, numbered 0..47, then slots 0 and 1
     * (writes 51 and 52), numbered 48 and 49. Null slots in a buffer that is not yet full are
     * skipped and use no number.
     */
    private void reportTrail(CacheApi api) {
        synchronized (lock) {
            String value;
            StringBuilder sb = new StringBuilder();
            try {
                int length = entries.length;
                int index2 = 0;
                int step = 0;
                // Oldest entries first: from the write position to the end, then from the start
                for (int i = ActivityTrail.index; i < length; i++) {
                    String[] strArr = entries;
                    if (strArr[i] != null) {
                        sb.append(step);
                        sb.append(StringDecryptor.decrypt(""));
                        sb.append(strArr[i]);
                        sb.append(StringDecryptor.decrypt(""));
                        step++;
                    }
                }
                while (index2 < ActivityTrail.index) {
                    String[] strArr2 = entries;
                    if (strArr2[index2] != null) {
                        sb.append(step);
                        sb.append(StringDecryptor.decrypt(""));
                        sb.append(strArr2[index2]);
                        sb.append(StringDecryptor.decrypt(""));
                        step++;
                    }
                    index2++;
                }
            } catch (Throwable th) {
            }
            // Whatever was appended before a failure is still reported, because the catch above
            // swallows the error.
            value = sb.toString();
            api.getReportBuilder().put(trailKey, value);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        recordEntry(activity.getClass().getSimpleName(), StringDecryptor.decrypt(""));
        // Set after recording, so a newly created activity replaces the previous one as the target
        // of closeActivity.
        currentActivity = new WeakReference<>(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        recordEntry(activity.getClass().getSimpleName(), StringDecryptor.decrypt(""));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        recordEntry(activity.getClass().getSimpleName(), StringDecryptor.decrypt(""));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        recordEntry(activity.getClass().getSimpleName(), StringDecryptor.decrypt(""));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        recordEntry(activity.getClass().getSimpleName(), StringDecryptor.decrypt(""));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        recordEntry(activity.getClass().getSimpleName(), StringDecryptor.decrypt(""));
        WeakReference<Activity> weakReference = currentActivity;
        // Identity check, so destroying some other activity leaves the tracked one in place.
        if (weakReference != null && activity == weakReference.get()) {
            currentActivity.clear();
            currentActivity = null;
        }
    }
}
