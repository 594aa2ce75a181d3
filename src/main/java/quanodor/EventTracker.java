/*
 * Packs each report into a Bundle and hands it to EventLogger.reportBundle. All three reports go
 * under the same event id. Companion and INSTANCE are the same object, so either one can be used
 * to call the methods.
 */
package quanodor;

import android.os.Bundle;

/** Event reports of the material and moment upload screens (clicks, picks, upload results). */
public final class EventTracker {
    public static final Companion Companion = new Companion();
    public static final Companion INSTANCE = Companion;

    public static final class Companion {

        private Companion() {
        }

        /**
         * Carries only action and from; every other key is absent from the bundle.
         */
        public final void logClick(String action, String from) {
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            bundle.putString("from", from);
            EventLogger.reportBundle(67262581, bundle);
        }

        /**
         * Puts all five strings into the bundle as they are, nulls included.
         */
        public final void track(String from, String action, String type, String id, String extra) {
            Bundle bundle = new Bundle();
            bundle.putString("from", from);
            bundle.putString("action", action);
            bundle.putString("type", type);
            bundle.putString("id", id);
            bundle.putString("extra", extra);
            EventLogger.reportBundle(67262581, bundle);
        }

        /**
         * Sends exactly the same bundle as track, with the arguments in the same order.
         */
        public final void reportEvent(String from, String action, String type, String id, String extra) {
            track(from, action, type, id, extra);
        }

        /**
         * The duration goes under the "duration" key, and count is sent as a string while retries,
         * duration and size are ints.
         */
        public final void report(String requestId, String errorCode, String errorMessage, int retries, int durationSeconds, int size, String count) {
            Bundle bundle = new Bundle();
            bundle.putString("request_id", requestId);
            bundle.putString("error_code", errorCode);
            bundle.putString("error_message", errorMessage);
            bundle.putInt("retries", retries);
            bundle.putInt("duration", durationSeconds);
            bundle.putInt("size", size);
            bundle.putString("count", count);
            EventLogger.reportBundle(67262581, bundle);
        }
    }
}
