/*
 * Sends internal diagnostic events through one lazily created tracker. Each event is gated by a
 * sampling slot, and the id events also by a remote switch. The reporters put their fields into a
 * bundle under decoded keys and send it as a timed, secondary-type event with a fixed id. The
 * instance methods wrap the static ones for callers that need an object.
 */
package quanodor;

import android.os.Bundle;

import org.alex.analytics.Analytics;
import org.alex.analytics.ConfigKeys;
import org.alex.analytics.RemoteConfig;

public class EventReporter5 {
    private static EventTracker3 analytics;

    /**
     * Created once under double-checked locking, with a name from a decoded constant.
     */
    public static EventTracker3 getAnalytics() {
        if (analytics == null) {
            synchronized (EventReporter5.class) {
                if (analytics== null) {
                    analytics = Analytics.getLogger(StringDecryptor.decrypt(""));
                }
            }
        }
        return analytics;
    }

    public static void reportEventWithBundle(int eventId, Bundle bundle) {
        // The remote switch must be exactly 1 and sampling slot three must be enabled; otherwise
        // the event is dropped.
        if (RemoteConfig.getLong(ConfigKeys.REPORT_SWITCH) == 1L) {
            if (SamplingUtils.isSlotThreeEnabled(DeviceIds.getContext())) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                // A caller's bundle is changed in place and gains the event id; a null bundle is
                // replaced by a new one.
                bundle.putInt(StringDecryptor.decrypt(""), eventId);
                getAnalytics().toTimed().useSecondaryType().trackEventWithBundle(67253109, bundle);
            }
        }
    }

    public static void reportEvent(int eventId) {
        if (RemoteConfig.getLong(ConfigKeys.REPORT_SWITCH) == 1L) {
            if (SamplingUtils.isSlotThreeEnabled(DeviceIds.getContext())) {
                // Same gates and event id as reportEventWithBundle, with a bundle holding only the
                // id.
                Bundle bundle = new Bundle();
                bundle.putInt(StringDecryptor.decrypt(""), eventId);
                getAnalytics().toTimed().useSecondaryType().trackEventWithBundle(67253109, bundle);
            }
        }
    }

    public static void reportStringEvent(String name, String group, String action, String errorMessage, String cause) {
        // Only sampling slot one is checked here, not the remote switch; null arguments are stored
        // as null strings.
        if (SamplingUtils.isSlotOneEnabled(DeviceIds.getContext())) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), name);
            bundle.putString(StringDecryptor.decrypt(""), group);
            bundle.putString(StringDecryptor.decrypt(""), action);
            bundle.putString(StringDecryptor.decrypt(""), errorMessage);
            bundle.putString(StringDecryptor.decrypt(""), cause);
            getAnalytics().toTimed().useSecondaryType().trackEventWithBundle(67276405, bundle);
        }
    }

    public static void reportDetailedEvent(String code, String description, int count, int type, long bytesSent, long bytesRecv, long durationMs, long remainIP,
                                           String ip, String finalIP, long elapsed, long duration, long bytesRead, long apiLevel, long versionCode,
                                           long phoneModel, String inetConfig, String inetDetail) {
        // Gated by slot two only. Each argument goes under its own key in parameter order, so
        // AnalyticsInit's call must pass its values in exactly this order.
        if (SamplingUtils.isSlotTwoEnabled(DeviceIds.getContext())) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), code);
            bundle.putString(StringDecryptor.decrypt(""), description);
            bundle.putInt(StringDecryptor.decrypt(""), count);
            bundle.putInt(StringDecryptor.decrypt(""), type);
            bundle.putLong(StringDecryptor.decrypt(""), bytesSent);
            bundle.putLong(StringDecryptor.decrypt(""), bytesRecv);
            bundle.putLong(StringDecryptor.decrypt(""), durationMs);
            bundle.putLong(StringDecryptor.decrypt(""), remainIP);
            bundle.putString(StringDecryptor.decrypt(""), ip);
            bundle.putString(StringDecryptor.decrypt(""), finalIP);
            bundle.putLong(StringDecryptor.decrypt(""), elapsed);
            bundle.putLong(StringDecryptor.decrypt(""), duration);
            bundle.putLong(StringDecryptor.decrypt(""), bytesRead);
            bundle.putLong(StringDecryptor.decrypt(""), apiLevel);
            bundle.putLong(StringDecryptor.decrypt(""), versionCode);
            bundle.putLong(StringDecryptor.decrypt(""), phoneModel);
            bundle.putString(StringDecryptor.decrypt(""), inetConfig);
            bundle.putString(StringDecryptor.decrypt(""), inetDetail);
            getAnalytics().toTimed().useSecondaryType().trackEventWithBundle(84017781, bundle);
        }
    }

    /**
     * Built eagerly and shared by every getInstance caller.
     */
    private static final EventReporter5 INSTANCE = new EventReporter5();

    public static EventReporter5 getInstance() {
        return INSTANCE;
    }

    /** Reports a session state (screen on, screen off) at once. */
    public void report(String state) {
        // Goes through reportStringEvent with only the name set, so slot one sampling applies.
        reportStringEvent(state, null, null, null, null);
    }

    /** The reporter that records events by id: this one. */
    public EventReporter5 getClient() {
        return this;
    }

    /**
     * Returns the same object, as getClient does.
     */
    public EventReporter5 getRecorder() {
        return this;
    }

    public void record(int eventId) {
        // Unlike the static reporters, this skips sampling and the remote switch, and uses the
        // tracker's default type without timing.
        getAnalytics().trackEvent(eventId);
    }
}
