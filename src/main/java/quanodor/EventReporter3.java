/*
 * Builds Android Bundles for analytics events and sends them through EventDispatcher under one of
 * two integer types. The reportFull path, along with its wrappers reportEvent, reportEventDetailed
 * and reportEventWithLabels, ends in reportTimed. reportTimed also records how long it has been
 * since the last event with the same name, using a static map. The other builders send their
 * bundles without any timing. Null or empty optional strings and zero longs are left out of the
 * bundle.
 */
package quanodor;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

public class EventReporter3 {
    /**
     * Last send time in epoch milliseconds for each event name. Entries are never removed, so the
     * map grows with each distinct name for the life of the process.
     */
    private static final HashMap<String, Long> lastTimes = new HashMap<>();

    /**
     * Adds the event name, then the value when it is non-null, then the gap since this event was
     * last sent. For sends at 1000 ms and 1450 ms, the first bundle gets 0 and the second gets
     * 450. Only null is checked here, so an empty value is still added.
     */
    private static void reportTimed(String event, String value, Bundle bundle) {
        bundle.putString(StringDecryptor.decrypt(""), event);
        if (value != null) bundle.putString(StringDecryptor.decrypt(""), value);
        // A null event is still written to the bundle, but it gets no elapsed-time entry and
        // leaves the map unchanged.
        if (event != null) {
            Long lastTime = lastTimes.get(event);
            long now = System.currentTimeMillis();
            if (lastTime != null) bundle.putLong(StringDecryptor.decrypt(""), now - lastTime);
            else bundle.putLong(StringDecryptor.decrypt(""), 0);
            // Stored after the gap is computed, so the next send of the same name measures from
            // this one.
            lastTimes.put(event, now);
        }
        // Timed events go out under this type, which differs from the one used by the untimed
        // builders.
        EventDispatcher.sendBundle(67240565, bundle);
    }

    public static void reportEvent(String event, String value, String label) {
        // No extras are passed, so only event, value (carried as prev) and label can reach the
        // bundle.
        reportEventWithLabels(event, value, label, null, null);
    }

    public static void reportEventDetailed(String event, String value, String action, String label) {
        // Value and action pass straight through and label moves into the extra slot, while prev,
        // the label slot and both longs stay empty. For example, ("e","v","a","l") sends v, a and
        // l in the value, action and extra positions.
        reportFull(event, null, value, action, null, label, null, null, 0, 0);
    }

    /**
     * prev is not written here; it is handed to reportTimed as that method's value. A long is
     * added only when it is nonzero, so a reading of 0 is omitted just like a missing one.
     */
    public static void reportFull(String event, String prev, String value, String action, String label,
                           String extra, String extra2, String extra3, long firstLong, long secondLong) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(value)) bundle.putString(StringDecryptor.decrypt(""), value);
        if (!TextUtils.isEmpty(action)) bundle.putString(StringDecryptor.decrypt(""), action);
        if (!TextUtils.isEmpty(label)) bundle.putString(StringDecryptor.decrypt(""), label);
        if (!TextUtils.isEmpty(extra)) bundle.putString(StringDecryptor.decrypt(""), extra);
        if (!TextUtils.isEmpty(extra2)) bundle.putString(StringDecryptor.decrypt(""), extra2);
        if (!TextUtils.isEmpty(extra3)) bundle.putString(StringDecryptor.decrypt(""), extra3);
        if (firstLong != 0) bundle.putLong(StringDecryptor.decrypt(""), firstLong);
        if (secondLong != 0) bundle.putLong(StringDecryptor.decrypt(""), secondLong);
        reportTimed(event, prev, bundle);
    }

    public static void reportEventWithLabels(String event, String value, String label, String extra1, String extra2) {
        // Shifts the arguments by one slot: value becomes prev, which reportTimed writes, and
        // label becomes value. extra1 and extra2 fill extra and extra2.
        reportFull(event, value, label, null, null, extra1, extra2, null, 0, 0);
    }

    public static void reportEventShort(String event, String value, String label, String extra) {
        // value and label keep their slots and extra fills extra. prev, action and extra2 are null
        // and so are left out.
        reportEventSeven(event, null, value, null, label, extra, null);
    }

    /**
     * Always writes the event, even when it is null or empty, then only the non-empty optional
     * strings. The bundle is sent untimed, under the type shared by every untimed builder.
     */
    public static void reportEventSeven(String event, String prev, String value, String action, String label,
                          String extra, String extra2) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), event);
        if (!TextUtils.isEmpty(prev)) bundle.putString(StringDecryptor.decrypt(""), prev);
        if (!TextUtils.isEmpty(value)) bundle.putString(StringDecryptor.decrypt(""), value);
        if (!TextUtils.isEmpty(action)) bundle.putString(StringDecryptor.decrypt(""), action);
        if (!TextUtils.isEmpty(label)) bundle.putString(StringDecryptor.decrypt(""), label);
        if (!TextUtils.isEmpty(extra)) bundle.putString(StringDecryptor.decrypt(""), extra);
        if (!TextUtils.isEmpty(extra2)) bundle.putString(StringDecryptor.decrypt(""), extra2);
        EventDispatcher.sendBundle(67262581, bundle);
    }

    public static void reportEventEight(String event, String prev, String value, String action, String label,
                          String extra, String extra2, String extra3) {
        // Uses the same fields as reportEventNine with extra4 left null, so the resulting bundles
        // are identical.
        reportEventNine(event, prev, value, action, label, extra, extra2, extra3, null);
    }

    public static void reportEventNine(String event, String prev, String value, String action, String label,
                          String extra, String extra2, String extra3, String extra4) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), event);
        if (!TextUtils.isEmpty(prev)) bundle.putString(StringDecryptor.decrypt(""), prev);
        if (!TextUtils.isEmpty(value)) bundle.putString(StringDecryptor.decrypt(""), value);
        if (!TextUtils.isEmpty(action)) bundle.putString(StringDecryptor.decrypt(""), action);
        if (!TextUtils.isEmpty(label)) bundle.putString(StringDecryptor.decrypt(""), label);
        if (!TextUtils.isEmpty(extra)) bundle.putString(StringDecryptor.decrypt(""), extra);
        if (!TextUtils.isEmpty(extra2)) bundle.putString(StringDecryptor.decrypt(""), extra2);
        if (!TextUtils.isEmpty(extra3)) bundle.putString(StringDecryptor.decrypt(""), extra3);
        if (!TextUtils.isEmpty(extra4)) bundle.putString(StringDecryptor.decrypt(""), extra4);
        EventDispatcher.sendBundle(67262581, bundle);
    }

    /**
     * Extends the nine-field layout with extra5. Like the other direct builders, it adds no
     * timing.
     */
    public static void reportEventTen(String event, String prev, String value, String action, String label, String extra, String extra2, String extra3, String extra4, String extra5) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), event);
        if (!TextUtils.isEmpty(prev)) bundle.putString(StringDecryptor.decrypt(""), prev);
        if (!TextUtils.isEmpty(value)) bundle.putString(StringDecryptor.decrypt(""), value);
        if (!TextUtils.isEmpty(action)) bundle.putString(StringDecryptor.decrypt(""), action);
        if (!TextUtils.isEmpty(label)) bundle.putString(StringDecryptor.decrypt(""), label);
        if (!TextUtils.isEmpty(extra)) bundle.putString(StringDecryptor.decrypt(""), extra);
        if (!TextUtils.isEmpty(extra2)) bundle.putString(StringDecryptor.decrypt(""), extra2);
        if (!TextUtils.isEmpty(extra3)) bundle.putString(StringDecryptor.decrypt(""), extra3);
        if (!TextUtils.isEmpty(extra4)) bundle.putString(StringDecryptor.decrypt(""), extra4);
        if (!TextUtils.isEmpty(extra5)) bundle.putString(StringDecryptor.decrypt(""), extra5);
        EventDispatcher.sendBundle(67262581, bundle);
    }

    /**
     * The smallest direct builder: the event plus up to four optional strings.
     */
    public static void reportEventFive(String event, String prev, String value, String action, String label) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), event);
        if (!TextUtils.isEmpty(prev)) bundle.putString(StringDecryptor.decrypt(""), prev);
        if (!TextUtils.isEmpty(value)) bundle.putString(StringDecryptor.decrypt(""), value);
        if (!TextUtils.isEmpty(action)) bundle.putString(StringDecryptor.decrypt(""), action);
        if (!TextUtils.isEmpty(label)) bundle.putString(StringDecryptor.decrypt(""), label);
        EventDispatcher.sendBundle(67262581, bundle);
    }

    public static void reportEventSix(String event, String prev, String value, String action, String label, String extra) {
        // Shifts everything after prev one slot to the right. value goes to action, action to
        // label, label to extra and extra to extra2, leaving the value slot null.
        reportEventSeven(event, prev, null, value, action, label, extra);
    }

    public static void reportEventTriple(String event, String prev, String value) {
        // Chains through reportEventSix, so this caller's value ends up in the label slot of
        // reportEventSeven, and every other optional slot is null.
        reportEventSix(event, prev, null, value, null, null);
    }
}
