/*
 * Static helpers that put event fields into a Bundle and pass it to DeviceIds.logEvent, each
 * method with its own fixed numeric id. logCount sends a name and a count. logTiming sends the
 * event number as text, two labels, and a start and end value. logScreen sends a screen name.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public class EventLogger4 {
    public static void logCount(String event, int count) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), event);
        bundle.putInt(StringDecryptor.decrypt(""), count);
        DeviceIds.logEvent(StringDecryptor.decrypt(""), 67288693, bundle);
    }

    public static void logTiming(int event, String event_pre_defined, String timing_name, long value_start, long value_end) {
        Bundle bundle = new Bundle();
        // The int event is sent as a string, for example 7 becomes "7".
        bundle.putString(StringDecryptor.decrypt(""), event + "");
        bundle.putString(StringDecryptor.decrypt(""), event_pre_defined);
        bundle.putString(StringDecryptor.decrypt(""), timing_name);
        bundle.putLong(StringDecryptor.decrypt(""), value_start);
        bundle.putLong(StringDecryptor.decrypt(""), value_end);
        DeviceIds.logEvent(StringDecryptor.decrypt(""), 67285621, bundle);
    }

    public static void logScreen(Context context, String screen_name) {
        // A null or empty name falls back to the simple class name of the passed context, for
        // example "MainActivity" when called from that activity.
        if (TextUtils.isEmpty(screen_name))
            screen_name = context.getClass().getSimpleName();

        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), screen_name);
        DeviceIds.logEvent(StringDecryptor.decrypt(""), 67297141, bundle);
    }
}
