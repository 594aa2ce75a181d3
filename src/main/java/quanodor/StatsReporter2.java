/*
 * Logs an event through LogFacade. When skipOptIn is true, the event is sampled: it is kept only
 * if RolloutGate places the device in a percent bucket. The percentage comes from a property that
 * defaults to 10.
 */
package quanodor;

import android.os.Bundle;

public class StatsReporter2 {
    public static void reportEvent(int eventId, Bundle bundle, boolean skipOptIn) {
        if (skipOptIn) {
            String optInRate = LogFacade.getProperty(StringDecryptor.decrypt(""), String.valueOf(10));
            // A property that is not a number makes parseInt throw NumberFormatException out of
            // reportEvent.
            int rate = Integer.parseInt(optInRate);
            if (!RolloutGate.isInPercentBucket(LogFacade.getContext(), rate)) {
                return;
            }
        }
        LogFacade.logEvent(StringDecryptor.decrypt(""), eventId, bundle);
    }
}
