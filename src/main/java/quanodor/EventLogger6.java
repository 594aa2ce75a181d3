/*
 * Builds a Bundle per event kind and passes it to EventDispatcher3.reportDefaultEvent. Every
 * method does nothing unless FeatureFlags2 reports tracking enabled; logNumberEvent also needs the
 * secondary flag. Each bundle starts with a fixed event-name pair, followed by the caller's values
 * in a fixed order. When debugEnabled is set, the bundle is also written to logcat under logTag
 * before dispatch.
 */
package quanodor;

import android.os.Bundle;
import android.util.Log;

public class EventLogger6 {
    /**
     * Only adds logcat output; it does not change what is dispatched.
     */
    public static boolean debugEnabled = false;
    /**
     * Decoded once, when the class initialises.
     */
    private static String logTag = StringDecryptor.decrypt("");

    /**
     * Called from CacheExecutor.resetCount; it needs both the tracking flag and the secondary
     * flag.
     */
    public static void logNumberEvent(String key, int count) {
        if (isTrackingEnabled()) {
            if (isReportingEnabled()) {
                Bundle bundle = new Bundle();
                bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                bundle.putString(StringDecryptor.decrypt(""), key);
                bundle.putInt(StringDecryptor.decrypt(""), count);
                if (debugEnabled) {
                    Log.d(logTag, StringDecryptor.decrypt("") + bundle.toString());
                }
                EventDispatcher3.reportDefaultEvent(bundle);
            }
        }
    }

    /**
     * Integer overload that logs at error level in debug mode; code, state and count are stored as
     * ints and detail goes last.
     */
    public static void logErrorEvent(String unitId, String appId, String detail, int code, int state, int count) {
        if (isTrackingEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            bundle.putString(StringDecryptor.decrypt(""), unitId);
            bundle.putString(StringDecryptor.decrypt(""), appId);
            bundle.putInt(StringDecryptor.decrypt(""), code);
            bundle.putInt(StringDecryptor.decrypt(""), state);
            bundle.putInt(StringDecryptor.decrypt(""), count);
            bundle.putString(StringDecryptor.decrypt(""), detail);
            if (debugEnabled) {
                Log.e(logTag, StringDecryptor.decrypt("") + bundle.toString());
            }
            EventDispatcher3.reportDefaultEvent(bundle);
        }
    }

    /**
     * Called from AbstractAdLoader.onStart with params.adUnitId, appId, language and extraData.
     */
    public static void logErrorEvent(String unitId, String appId, String language, String extraData) {
        if (isTrackingEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            bundle.putString(StringDecryptor.decrypt(""), unitId);
            bundle.putString(StringDecryptor.decrypt(""), appId);
            bundle.putString(StringDecryptor.decrypt(""), language);
            bundle.putString(StringDecryptor.decrypt(""), extraData);
            if (debugEnabled) {
                Log.e(logTag, StringDecryptor.decrypt("") + bundle.toString());
            }
            EventDispatcher3.reportDefaultEvent(bundle);
        }
    }

    /**
     * Called from AbstractAdLoader.onStop with the same four values as the onStart report.
     */
    public static void logClickEvent(String unitId, String appId, String language, String extraData) {
        if (isTrackingEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            bundle.putString(StringDecryptor.decrypt(""), unitId);
            bundle.putString(StringDecryptor.decrypt(""), appId);
            bundle.putString(StringDecryptor.decrypt(""), language);
            bundle.putString(StringDecryptor.decrypt(""), extraData);
            if (debugEnabled) {
                Log.e(logTag, StringDecryptor.decrypt("") + bundle.toString());
            }
            EventDispatcher3.reportDefaultEvent(bundle);
        }
    }

    public static void logDebugEvent(String unitId, String appId, String info, String extra) {
        if (isTrackingEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            bundle.putString(StringDecryptor.decrypt(""), unitId);
            bundle.putString(StringDecryptor.decrypt(""), appId);
            bundle.putString(StringDecryptor.decrypt(""), info);
            bundle.putString(StringDecryptor.decrypt(""), extra);
            if (debugEnabled) {
                Log.d(logTag, StringDecryptor.decrypt("") + bundle.toString());
            }
            EventDispatcher3.reportDefaultEvent(bundle);
        }
    }

    public static void logEvent3(String unitId, String appId, String info) {
        if (isTrackingEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            bundle.putString(StringDecryptor.decrypt(""), unitId);
            bundle.putString(StringDecryptor.decrypt(""), appId);
            bundle.putString(StringDecryptor.decrypt(""), info);
            if (debugEnabled) {
                Log.d(logTag, StringDecryptor.decrypt("") + bundle.toString());
            }
            EventDispatcher3.reportDefaultEvent(bundle);
        }
    }

    /**
     * extraData comes before language here; AbstractAdLoader.reportSuccess passes slotId, appId,
     * extraData and the loader's language.
     */
    public static void logShowEvent(String unitId, String appId, String extraData, String language) {
        if (isTrackingEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            bundle.putString(StringDecryptor.decrypt(""), unitId);
            bundle.putString(StringDecryptor.decrypt(""), appId);
            bundle.putString(StringDecryptor.decrypt(""), extraData);
            bundle.putString(StringDecryptor.decrypt(""), language);
            if (debugEnabled) {
                Log.d(logTag, StringDecryptor.decrypt("") + bundle.toString());
            }
            EventDispatcher3.reportDefaultEvent(bundle);
        }
    }

    /**
     * Called from AbstractAdLoader.reportFailure.
     */
    public static void logCloseEvent(String unitId, String appId, String language) {
        if (isTrackingEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            bundle.putString(StringDecryptor.decrypt(""), unitId);
            bundle.putString(StringDecryptor.decrypt(""), appId);
            bundle.putString(StringDecryptor.decrypt(""), language);
            if (debugEnabled) {
                Log.d(logTag, StringDecryptor.decrypt("") + bundle.toString());
            }
            EventDispatcher3.reportDefaultEvent(bundle);
        }
    }

    public static void logTimedEvent(String unitId, String appId, long duration, int type, String info, String extra, String detail) {
        if (isTrackingEnabled()) {
            // type 2 and type 3 each pick their own label; any other value keeps this default, so
            // type 1 and type 7 get the same label.
            String typeName = StringDecryptor.decrypt("");
            if (type != 2) {
                if (type == 3) {
                    typeName = StringDecryptor.decrypt("");
                }
            } else {
                typeName = StringDecryptor.decrypt("");
            }
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            bundle.putString(StringDecryptor.decrypt(""), unitId);
            bundle.putString(StringDecryptor.decrypt(""), appId);
            bundle.putString(StringDecryptor.decrypt(""), typeName);
            // duration is stored as a long, so no precision is lost.
            bundle.putLong(StringDecryptor.decrypt(""), duration);
            bundle.putString(StringDecryptor.decrypt(""), info);
            bundle.putString(StringDecryptor.decrypt(""), extra);
            bundle.putString(StringDecryptor.decrypt(""), detail);
            if (debugEnabled) {
                Log.d(logTag, StringDecryptor.decrypt("") + bundle.toString());
            }
            EventDispatcher3.reportDefaultEvent(bundle);
        }
    }

    /**
     * Same type-to-label mapping as logTimedEvent, without the extra and detail fields.
     */
    public static void logTimedEventShort(String unitId, String appId, long duration, int type, String info) {
        if (isTrackingEnabled()) {
            String typeName = StringDecryptor.decrypt("");
            if (type != 2) {
                if (type == 3) {
                    typeName = StringDecryptor.decrypt("");
                }
            } else {
                typeName = StringDecryptor.decrypt("");
            }
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            bundle.putString(StringDecryptor.decrypt(""), unitId);
            bundle.putString(StringDecryptor.decrypt(""), appId);
            bundle.putString(StringDecryptor.decrypt(""), typeName);
            bundle.putLong(StringDecryptor.decrypt(""), duration);
            bundle.putString(StringDecryptor.decrypt(""), info);
            if (debugEnabled) {
                Log.d(logTag, StringDecryptor.decrypt("") + bundle.toString());
            }
            EventDispatcher3.reportDefaultEvent(bundle);
        }
    }

    public static void logCountEvent(String unitId, String appId, int count) {
        if (isTrackingEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            bundle.putString(StringDecryptor.decrypt(""), unitId);
            bundle.putString(StringDecryptor.decrypt(""), appId);
            bundle.putInt(StringDecryptor.decrypt(""), count);
            if (debugEnabled) {
                Log.d(logTag, StringDecryptor.decrypt("") + bundle.toString());
            }
            EventDispatcher3.reportDefaultEvent(bundle);
        }
    }

    public static void logPairEvent(String unitId, String appId) {
        if (isTrackingEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            bundle.putString(StringDecryptor.decrypt(""), unitId);
            bundle.putString(StringDecryptor.decrypt(""), appId);
            if (debugEnabled) {
                Log.d(logTag, StringDecryptor.decrypt("") + bundle.toString());
            }
            EventDispatcher3.reportDefaultEvent(bundle);
        }
    }

    public static void logFlagEvent(String unitId, String appId, boolean enabled) {
        if (isTrackingEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            bundle.putString(StringDecryptor.decrypt(""), unitId);
            bundle.putString(StringDecryptor.decrypt(""), appId);
            // The boolean is stored as 1 or 0, so readers get a number.
            bundle.putInt(StringDecryptor.decrypt(""), enabled ? 1 : 0);
            if (debugEnabled) {
                Log.d(logTag, StringDecryptor.decrypt("") + bundle.toString());
            }
            EventDispatcher3.reportDefaultEvent(bundle);
        }
    }

    /**
     * Checked on every call, so toggling the flag takes effect from the next event.
     */
    private static boolean isTrackingEnabled() {
        return FeatureFlags2.getInstance(AppContext2.context).isEnabled();
    }

    private static boolean isReportingEnabled() {
        return FeatureFlags2.getInstance(AppContext2.context).isSecondaryEnabled();
    }
}
