/*
 * A static relay that forwards events, custom events and analytics values to one registered
 * TrackerListener, and does nothing while none is set.
 */
package defPackage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import org.alex.analytics.AnalyticsEvent;

import quanodor.StringDecryptor;

public class EventTracker2 {

    public static String defaultTag = StringDecryptor.decrypt("");

    public interface TrackerListener {
        void onEvent(Context context, int event, Bundle bundle);

        void onCustomEvent(Context context, int event, Bundle bundle);

        void onAnalytics(AnalyticsEvent sid, String value);
    }

    private static TrackerListener listener;

    /**
     * Replaces any earlier listener; passing null turns all dispatch off.
     */
    public static synchronized void setListener(TrackerListener listener) {
        EventTracker2.listener = listener;
    }

    public static boolean hasListener() {
        return listener != null;
    }

    public static void dispatchEvent(Context context, int event, Bundle bundle) {
        // Reading the field once into a local means a concurrent setListener(null) cannot null it
        // between the check and the call.
        TrackerListener current = listener;
        if (current != null) current.onEvent(context, event, bundle);
    }

    public static void dispatchCustomEvent(Context context, int event, Bundle bundle) {
        TrackerListener current = listener;
        if (current != null) current.onCustomEvent(context, event, bundle);
    }

    public static void dispatchAnalytics(AnalyticsEvent sid, String value) {
        TrackerListener current = listener;
        // Null or empty values are dropped before they reach the listener.
        if (current != null && !TextUtils.isEmpty(value)) current.onAnalytics(sid, value);
    }

}
