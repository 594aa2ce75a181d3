/*
 * Builds Android Bundles of optional string, int and long fields for named analytics events. Each
 * bundle goes to EventDispatcher.sendBundle under one of four fixed integer ids, or a bare name
 * goes to EventDispatcher.sendKey. Every bundle key comes from StringDecryptor.decrypt at call
 * time. Methods routed through sendTimedEvent share the static lastEventTimes map, which adds the
 * milliseconds since the previous event of the same name; the other methods send without timing.
 * Most fields are added only when non-null, so absent values are left out rather than sent as
 * null.
 */
package quanodor;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

public class EventLogger3 {

    private static final String TAG = StringDecryptor.decrypt("");
    /**
     * Last send time in epoch milliseconds, keyed by event name. It is static, so it lives for the
     * whole process; entries are only added or overwritten, one per distinct name.
     */
    private static final HashMap<String, Long> lastEventTimes = new HashMap<>();

    // Adds the time elapsed since the previous event with the same name
    private static void sendTimedEvent(String eventName, String eventCode, Bundle bundle) {
        // The name is written even when null, while the code is skipped when null. The caller's
        // bundle is filled in place and then sent.
        bundle.putString(StringDecryptor.decrypt(""), eventName);
        if (eventCode != null) {
            bundle.putString(StringDecryptor.decrypt(""), eventCode);
        }

        // A null name skips timing entirely: no elapsed field is added and the map is left
        // untouched.
        if (eventName != null) {
            Long lastTime = lastEventTimes.get(eventName);
            long currentTime = System.currentTimeMillis();
            // Example: the same name sent at 1000 ms and then at 4500 ms records 3500. The first
            // send of a name has no map entry and records 0.
            if (lastTime != null) {
                bundle.putLong(StringDecryptor.decrypt(""), currentTime - lastTime);
            } else {
                bundle.putLong(StringDecryptor.decrypt(""), 0L);
            }
            // The time is stored only after the delta is computed, so the next send of this name
            // measures from this one.
            lastEventTimes.put(eventName, currentTime);
        }

        // Id 67240565 is also used by logTimedFive, which sends without this timing step.
        EventDispatcher.sendBundle(67240565, bundle);
    }

    /**
     * Unlike the timed helpers, every field here is optional, the name included. logId is left out
     * when it equals 0. The bundle goes out under id 67240821, which no other method here uses.
     */
    public static void logFullEvent(String eventName, String param1, String shellPcUuid, long logId, String pcUuid, String uuid, String distTag, String shellUuid, String uninstalled) {
        Bundle bundle = new Bundle();
        if (eventName != null) {
            bundle.putString(StringDecryptor.decrypt(""), eventName);
        }
        if (param1 != null) {
            bundle.putString(StringDecryptor.decrypt(""), param1);
        }
        if (shellPcUuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), shellPcUuid);
        }
        if (logId != 0) {
            bundle.putLong(StringDecryptor.decrypt(""), logId);
        }
        if (pcUuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), pcUuid);
        }
        if (uuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), uuid);
        }
        if (distTag != null) {
            bundle.putString(StringDecryptor.decrypt(""), distTag);
        }
        if (shellUuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), shellUuid);
        }
        if (uninstalled != null) {
            bundle.putString(StringDecryptor.decrypt(""), uninstalled);
        }
        EventDispatcher.sendBundle(67240821, bundle);
    }

    public static void logEvent(String eventName, String eventCode) {
        // The bundle starts empty, so only the name, the code and the elapsed time are sent.
        sendTimedEvent(eventName, eventCode, new Bundle());
    }

    /**
     * value is always written, even when it is 0, unlike logId in logFullEvent; param1 is added
     * only when non-null.
     */
    public static void logEventWithLong(String eventName, String eventCode, String param1, long value) {
        Bundle bundle = new Bundle();
        bundle.putLong(StringDecryptor.decrypt(""), value);
        if (param1 != null) {
            bundle.putString(StringDecryptor.decrypt(""), param1);
        }
        sendTimedEvent(eventName, eventCode, bundle);
    }

    public static void logEventWithInt(String eventName, String eventCode, String shellPcUuid, String pcUuid, int value, String uuid) {
        // Passes distTag as null, and the next method passes shellUuid as null, so all three int
        // variants end in logEventWithIntExtras.
        logEventWithIntAndExtra(eventName, eventCode, shellPcUuid, pcUuid, value, uuid, null);
    }

    public static void logEventWithIntAndExtra(String eventName, String eventCode, String shellPcUuid, String pcUuid, int value, String uuid, String distTag) {
        logEventWithIntExtras(eventName, eventCode, shellPcUuid, pcUuid, value, uuid, distTag, null);
    }

    public static void logEventWithIntExtras(String eventName, String eventCode, String shellPcUuid, String pcUuid, int value, String uuid, String distTag, String shellUuid) {
        Bundle bundle = new Bundle();
        // value is always put as an int. The five string fields are each added only when non-null,
        // and then the shared timing step adds the name and the code.
        bundle.putInt(StringDecryptor.decrypt(""), value);
        if (pcUuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), pcUuid);
        }
        if (shellPcUuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), shellPcUuid);
        }
        if (uuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), uuid);
        }
        if (distTag != null) {
            bundle.putString(StringDecryptor.decrypt(""), distTag);
        }
        if (shellUuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), shellUuid);
        }
        sendTimedEvent(eventName, eventCode, bundle);
    }

    /**
     * Timed variant that carries one optional string.
     */
    public static void logEventWithParam(String eventName, String eventCode, String param1) {
        Bundle bundle = new Bundle();
        if (param1 != null) {
            bundle.putString(StringDecryptor.decrypt(""), param1);
        }
        sendTimedEvent(eventName, eventCode, bundle);
    }

    public static void logEventWithTwoParams(String eventName, String eventCode, String uuid, String shellPcUuid) {
        Bundle bundle = new Bundle();
        if (uuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), uuid);
        }
        if (shellPcUuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), shellPcUuid);
        }
        sendTimedEvent(eventName, eventCode, bundle);
    }

    /**
     * Writes the same name and code fields as sendTimedEvent but without the elapsed time and
     * without updating lastEventTimes. It sends under 67262581, the id shared by the untimed
     * helpers from here through logEventWithDefault.
     */
    public static void logEventWithFourParams(String eventName, String eventCode, String shellUuid, String shellPcUuid, String distTag) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventName);
        if (eventCode != null) {
            bundle.putString(StringDecryptor.decrypt(""), eventCode);
        }
        if (distTag != null) {
            bundle.putString(StringDecryptor.decrypt(""), distTag);
        }
        if (shellUuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), shellUuid);
        }
        if (shellPcUuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), shellPcUuid);
        }
        EventDispatcher.sendBundle(67262581, bundle);
    }

    /**
     * Both values are put unconditionally, so a null name or key is stored as a null entry rather
     * than left out.
     */
    public static void logPair(String eventName, String key) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventName);
        bundle.putString(StringDecryptor.decrypt(""), key);
        EventDispatcher.sendBundle(67262581, bundle);
    }

    public static void logEventOptional(String eventName, String eventCode) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventName);
        if (eventCode != null) {
            bundle.putString(StringDecryptor.decrypt(""), eventCode);
        }
        EventDispatcher.sendBundle(67262581, bundle);
    }

    /**
     * The name is always written; the four extras only when non-null.
     */
    public static void logEventWithNullable(String eventName, String param1, String param2, String param3, String param4) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventName);
        if (param1 != null) {
            bundle.putString(StringDecryptor.decrypt(""), param1);
        }
        if (param2 != null) {
            bundle.putString(StringDecryptor.decrypt(""), param2);
        }
        if (param3 != null) {
            bundle.putString(StringDecryptor.decrypt(""), param3);
        }
        if (param4 != null) {
            bundle.putString(StringDecryptor.decrypt(""), param4);
        }
        EventDispatcher.sendBundle(67262581, bundle);
    }

    public static void logOptionalEvent(String eventName, String param1) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventName);
        if (param1 != null) {
            bundle.putString(StringDecryptor.decrypt(""), param1);
        }
        EventDispatcher.sendBundle(67262581, bundle);
    }

    /**
     * The name is written even when null; the other five fields only when non-null.
     */
    public static void logSixParams(String eventName, String param1, String distTag, String shellUuid, String pcUuid, String uuid) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventName);
        if (param1 != null) {
            bundle.putString(StringDecryptor.decrypt(""), param1);
        }
        if (distTag != null) {
            bundle.putString(StringDecryptor.decrypt(""), distTag);
        }
        if (shellUuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), shellUuid);
        }
        if (pcUuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), pcUuid);
        }
        if (uuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), uuid);
        }
        EventDispatcher.sendBundle(67262581, bundle);
    }

    /**
     * All six fields are optional, so a call with every argument null still sends an empty bundle.
     */
    public static void logSixOptionalParams(String eventName, String param1, String distTag, String shellUuid, String pcUuid, String uuid) {
        Bundle bundle = new Bundle();
        if (eventName != null) {
            bundle.putString(StringDecryptor.decrypt(""), eventName);
        }
        if (param1 != null) {
            bundle.putString(StringDecryptor.decrypt(""), param1);
        }
        if (distTag != null) {
            bundle.putString(StringDecryptor.decrypt(""), distTag);
        }
        if (shellUuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), shellUuid);
        }
        if (pcUuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), pcUuid);
        }
        if (uuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), uuid);
        }
        EventDispatcher.sendBundle(67262581, bundle);
    }

    public static void logEventPlain(String eventName, String param1, String distTag, String shellUuid, String pcUuid) {
        // Passes uuid as null, so this path never sets that field.
        logSixOptionalParams(eventName, param1, distTag, shellUuid, pcUuid, null);
    }

    /**
     * Every field here is optional, the name included, and each is checked only for null.
     */
    public static void logOptionalSix(String eventName, String param1, String distTag, String shellUuid, String pcUuid, String uuid) {
        Bundle bundle = new Bundle();
        if (eventName != null) {
            bundle.putString(StringDecryptor.decrypt(""), eventName);
        }
        if (param1 != null) {
            bundle.putString(StringDecryptor.decrypt(""), param1);
        }
        if (distTag != null) {
            bundle.putString(StringDecryptor.decrypt(""), distTag);
        }
        if (shellUuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), shellUuid);
        }
        if (pcUuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), pcUuid);
        }
        if (uuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), uuid);
        }
        EventDispatcher.sendBundle(67262581, bundle);
    }

    /**
     * The name, distTag and shellUuid are each added only when non-null.
     */
    public static void logOptionalThree(String eventName, String distTag, String shellUuid) {
        Bundle bundle = new Bundle();
        if (eventName != null) {
            bundle.putString(StringDecryptor.decrypt(""), eventName);
        }
        if (distTag != null) {
            bundle.putString(StringDecryptor.decrypt(""), distTag);
        }
        if (shellUuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), shellUuid);
        }
        EventDispatcher.sendBundle(67262581, bundle);
    }

    public static void logOptionalFour(String eventName, String distTag, String shellUuid, String pcUuid) {
        Bundle bundle = new Bundle();
        if (eventName != null) {
            bundle.putString(StringDecryptor.decrypt(""), eventName);
        }
        if (distTag != null) {
            bundle.putString(StringDecryptor.decrypt(""), distTag);
        }
        if (shellUuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), shellUuid);
        }
        if (pcUuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), pcUuid);
        }
        EventDispatcher.sendBundle(67262581, bundle);
    }

    /**
     * The first entry is a fixed key-value pair, both sides from StringDecryptor.decrypt. It goes
     * in before the optional name and the optional decrypt argument.
     */
    public static void logEventWithDefault(String eventName, String decrypt) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (eventName != null) {
            bundle.putString(StringDecryptor.decrypt(""), eventName);
        }
        if (decrypt != null) {
            bundle.putString(StringDecryptor.decrypt(""), decrypt);
        }
        EventDispatcher.sendBundle(67262581, bundle);
    }

    /**
     * Switches to id 67244405, which is shared by the helpers through logNonEmptyFour. All three
     * values here are put unconditionally, nulls included.
     */
    public static void logFourParamsAlt(String eventName, String distTag, String pcUuid, String shellPcUuid) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventName);
        bundle.putString(StringDecryptor.decrypt(""), distTag);
        bundle.putString(StringDecryptor.decrypt(""), pcUuid);
        EventDispatcher.sendBundle(67244405, bundle);
    }

    public static void logOptionalFourAlt(String eventName, String param1, String distTag, String shellUuid) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventName);
        if (param1 != null) {
            bundle.putString(StringDecryptor.decrypt(""), param1);
        }
        if (distTag != null) {
            bundle.putString(StringDecryptor.decrypt(""), distTag);
        }
        if (shellUuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), shellUuid);
        }
        EventDispatcher.sendBundle(67244405, bundle);
    }

    public static void logThreeAlt(String eventName, String param1, String distTag) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventName);
        if (param1 != null) {
            bundle.putString(StringDecryptor.decrypt(""), param1);
        }
        if (distTag != null) {
            bundle.putString(StringDecryptor.decrypt(""), distTag);
        }
        EventDispatcher.sendBundle(67244405, bundle);
    }

    /**
     * value is written last and always, so a 0 is sent as 0.
     */
    public static void logIntEvent(String eventName, String param1, String distTag, int value, String shellUuid) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventName);
        if (param1 != null) {
            bundle.putString(StringDecryptor.decrypt(""), param1);
        }
        if (distTag != null) {
            bundle.putString(StringDecryptor.decrypt(""), distTag);
        }
        if (shellUuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), shellUuid);
        }
        bundle.putInt(StringDecryptor.decrypt(""), value);
        EventDispatcher.sendBundle(67244405, bundle);
    }

    /**
     * value is always written, between the optional distTag field and the optional shellUuid
     * field.
     */
    public static void logLongEvent(String eventName, String param1, String distTag, long value, String shellUuid, String pcUuid) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventName);
        if (param1 != null) {
            bundle.putString(StringDecryptor.decrypt(""), param1);
        }
        if (distTag != null) {
            bundle.putString(StringDecryptor.decrypt(""), distTag);
        }
        bundle.putLong(StringDecryptor.decrypt(""), value);
        if (shellUuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), shellUuid);
        }
        if (pcUuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), pcUuid);
        }
        EventDispatcher.sendBundle(67244405, bundle);
    }

    /**
     * TextUtils.isEmpty drops both null and empty strings for the extras, while the name is stored
     * exactly as given.
     */
    public static void logTextNonEmpty(String eventName, String param1, String distTag, String shellUuid) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventName);
        if (!TextUtils.isEmpty(param1)) {
            bundle.putString(StringDecryptor.decrypt(""), param1);
        }
        if (!TextUtils.isEmpty(distTag)) {
            bundle.putString(StringDecryptor.decrypt(""), distTag);
        }
        if (!TextUtils.isEmpty(shellUuid)) {
            bundle.putString(StringDecryptor.decrypt(""), shellUuid);
        }
        EventDispatcher.sendBundle(67244405, bundle);
    }

    /**
     * The extras are checked only for null, so an empty string is still sent.
     */
    public static void logNonEmptyFour(String eventName, String distTag, String shellUuid, String pcUuid) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventName);
        if (distTag != null) {
            bundle.putString(StringDecryptor.decrypt(""), distTag);
        }
        if (shellUuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), shellUuid);
        }
        if (pcUuid != null) {
            bundle.putString(StringDecryptor.decrypt(""), pcUuid);
        }
        EventDispatcher.sendBundle(67244405, bundle);
    }

    /**
     * Skips building a Bundle and passes only the name to EventDispatcher.sendKey.
     */
    public static void logKeyEvent(String eventName) {
        EventDispatcher.sendKey(eventName);
    }

    /**
     * All five values are written unconditionally. The long comes from the caller under id
     * 67240565, and lastEventTimes is neither read nor updated.
     */
    public static void logTimedFive(String eventName, String pcUuid, String shellUuid, String shellPcUuid, long value) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventName);
        bundle.putString(StringDecryptor.decrypt(""), pcUuid);
        bundle.putString(StringDecryptor.decrypt(""), shellUuid);
        bundle.putString(StringDecryptor.decrypt(""), shellPcUuid);
        bundle.putLong(StringDecryptor.decrypt(""), value);
        EventDispatcher.sendBundle(67240565, bundle);
    }
}
