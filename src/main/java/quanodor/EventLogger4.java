package quanodor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public class EventLogger4 {
    public static void logCount(String event, int count) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), event);
        bundle.putInt(StringDecoder.decode(""), count);
        DeviceIds.logEvent(StringDecoder.decode(""), 67288693, bundle);
    }

    public static void logTiming(int event, String event_pre_defined, String timing_name, long value_start, long value_end) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), event + "");
        bundle.putString(StringDecoder.decode(""), event_pre_defined);
        bundle.putString(StringDecoder.decode(""), timing_name);
        bundle.putLong(StringDecoder.decode(""), value_start);
        bundle.putLong(StringDecoder.decode(""), value_end);
        DeviceIds.logEvent(StringDecoder.decode(""), 67285621, bundle);
    }

    public static void logScreen(Context context, String screen_name) {
        if (TextUtils.isEmpty(screen_name))
            screen_name = context.getClass().getSimpleName();

        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), screen_name);
        DeviceIds.logEvent(StringDecoder.decode(""), 67297141, bundle);
    }
}
