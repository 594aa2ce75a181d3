/*
 * Sends analytics events through DeviceIds.logEvent, either one key/value pair per event or a
 * bundle of prefixed, type-tagged parameters. Both map helpers cap how many entries they emit.
 * Small maps go out whole. Larger ones send the reserved keys first, then fill the remaining slots
 * from the front of the other keys, with the final slot picked at random from what is left. Calls
 * with force set are sent only when RolloutGate places the device in its bucket range.
 */
package quanodor;

import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EventLogger5 {
    /**
     * Keys that are always kept when a map exceeds the cap. isReservedKey compares against these.
     */
    private static final String[] reservedKeys = {StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};

    /**
     * force=true makes sending depend on the rollout bucket check. force=false sends
     * unconditionally.
     */
    public static void logEvent(int id, Bundle bundle, boolean force) {
        if (force) {
            if (!RolloutGate.isInBucketRange(DeviceIds.getContext(), 40, 50, 100)) {
                return;
            }
        }
        DeviceIds.logEvent(StringDecryptor.decrypt(""), id, bundle);
    }

    private static boolean isReservedKey(String key) {
        for (String reservedKey : reservedKeys) {
            if (reservedKey.equals(key)) {
                return true;
            }
        }
        return false;
    }

    public static void logParams(Map<String, String> params) {
        final int MAX_SIZE = 20;
        if (params != null && !params.isEmpty()) {
            // Maps of up to 20 entries are logged whole, one event per entry.
            if (params.entrySet().size() <= MAX_SIZE) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    StringEvent.logPair(entry.getKey(), entry.getValue());
                }
                return;
            }

            // Reserved keys present in the map are logged first, and each one uses up one of the
            // 20 slots.
            int count = 0;
            for (String s : reservedKeys) {
                if (params.containsKey(s)) {
                    StringEvent.logPair(s, params.get(s));
                    count++;
                }
            }

            // Example: 25 params with 2 reserved keys present gives available 18. Keys 0 to 16
            // come from the list head, and the 18th is chosen at random.
            int available = MAX_SIZE - count;
            // LinkedList keeps remove(0) cheap as keys are taken from the head.
            List<String> keys = new LinkedList<String>();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (!isReservedKey(e.getKey())) {
                    keys.add(e.getKey());
                }
            }

            // take keys in order, the last one at random
            for (int i = 0; i < available; i++) {
                if (available - i < 2) {
                    // Math.random lies in [0,1), so the index stays within 0..size-1. Because the
                    // map exceeded the cap, the list holds more keys than there are slots.
                    int randomIndex = (int)(Math.random() * keys.size());
                    String key = keys.get(randomIndex);
                    StringEvent.logPair(key, params.get(key));
                    keys.remove(randomIndex);
                    continue;
                }
                String key = keys.get(0);
                StringEvent.logPair(key, params.get(key));
                keys.remove(0);
            }
        }

    }

    /**
     * Stores action under one key, then adds up to 5 entries from a stored map. Each entry goes
     * under a key made of a fixed prefix, the entry key and a type suffix.
     */
    public static void putParams(Bundle bundle, String action) {
        final int MAX_SIZE = 5;
        final String A = StringDecryptor.decrypt(""), B = StringDecryptor.decrypt("");
        bundle.putString(A, action);
        Map<String, String> referredLaunches = PrefsMapStore.getMap(DeviceIds.getContext(), StringDecryptor.decrypt(""));
        // A null or empty stored map leaves only the action in the bundle.
        if (referredLaunches != null && !referredLaunches.isEmpty()) {
            if (referredLaunches.entrySet().size() <= MAX_SIZE) {
                for (Map.Entry<String, String> entry : referredLaunches.entrySet()) {
                    // The map holds String values, so typeTag returns the string suffix here.
                    bundle.putString(B + entry.getKey() + typeTag(entry.getValue()), entry.getValue());
                }
                return;
            }

            int count = 0;
            for (String s : reservedKeys) {
                if (referredLaunches.containsKey(s)) {
                    bundle.putString(B + s + typeTag(referredLaunches.get(s)), referredLaunches.get(s));
                    count++;
                }
            }

            // Example: 8 entries with 1 reserved key gives available 4, so three keys come from
            // the head and the fourth is random.
            int available = MAX_SIZE - count;
            List<String> keys = new LinkedList<String>();
            for (Map.Entry<String, String> e : referredLaunches.entrySet()) {
                if (!isReservedKey(e.getKey())) {
                    keys.add(e.getKey());
                }
            }

            // take keys in order, the last one at random
            for (int i = 0; i < available; i++) {
                if (available - i < 2) {
                    int randomIndex = (int)(Math.random() * keys.size());
                    String key = keys.get(randomIndex);
                    bundle.putString(B + key + typeTag(referredLaunches.get(key)), referredLaunches.get(key));
                    keys.remove(randomIndex);
                    continue;
                }
                String key = keys.get(0);
                bundle.putString(B + key + typeTag(referredLaunches.get(key)), referredLaunches.get(key));
                keys.remove(0);
            }
        }
    }

    /**
     * Picks the suffix by runtime type: String, Integer or Long, Float or Double, Boolean, or a
     * non-empty List whose first element is a String. Anything else, including null or an empty
     * list, gets an empty suffix.
     */
    private static String typeTag(Object obj) {
        if (obj instanceof String) {
            return StringDecryptor.decrypt("");
        }
        if (obj instanceof Integer || obj instanceof Long) {
            return StringDecryptor.decrypt("");
        }
        if (obj instanceof Float || obj instanceof Double) {
            return StringDecryptor.decrypt("");
        }
        if (obj instanceof Boolean) {
            return StringDecryptor.decrypt("");
        }
        if (obj instanceof List && obj != null && !((List) obj).isEmpty() && ((List) obj).get(0) instanceof String) {
            return StringDecryptor.decrypt("");
        }
        return "";
    }

    public static class BundleEvent {
        public static void logBundle(Bundle bundle) {
            // Passes force=true, so the bundle is logged only inside the rollout bucket range.
            EventLogger5.logEvent(84037493, bundle, true);
        }
    }

    public static class StringEvent {
        public static void logPair(String key, String value) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), key);
            bundle.putString(StringDecryptor.decrypt(""), value);
            // Each pair becomes its own event and goes through the same rollout check.
            EventLogger5.logEvent(84036725, bundle, true);
        }
    }
}
