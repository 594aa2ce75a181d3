/*
 * Implements EventLogger2 by forwarding each call, arguments unchanged and in the same order, to a
 * static method of EventLogger3; logBundle instead goes to EventDispatcher.sendBundle. The adapter
 * holds no state and adds no checks, so null or empty arguments reach the target methods exactly
 * as given, and the target is fixed per interface method rather than chosen by argument count.
 */
package quanodor;

import android.os.Bundle;

public class EventLoggerAdapter implements EventLogger2 {
    @Override
    public void reportPair(String a, String b) {
        EventLogger3.logEvent(a, b);
    }

    @Override
    public void logEventQuad(String a, String b, String c, String d) {
        // Interface and target names do not line up: logEventQuad, reportQuad, recordDetail,
        // recordExtra, recordQuad and recordFinal all take four strings but each routes to a
        // different EventLogger3 method, so swapping one for another changes downstream handling
        // even though the signatures match.
        EventLogger3.logFourParamsAlt(a, b, c, d);
    }

    @Override
    public void reportQuad(String a, String b, String c, String d) {
        EventLogger3.logEventWithTwoParams(a, b, c, d);
    }

    @Override
    public void logEvent(String a) {
        EventLogger3.logKeyEvent(a);
    }

    @Override
    public void reportTriple(String a, String b, String c) {
        EventLogger3.logThreeAlt(a, b, c);
    }

    @Override
    public void logEventTriple(String a, String b, String c) {
        EventLogger3.logEventWithParam(a, b, c);
    }

    @Override
    public void recordDetail(String a, String b, String c, String d) {
        EventLogger3.logOptionalFourAlt(a, b, c, d);
    }

    @Override
    public void recordExtra(String a, String b, String c, String d) {
        EventLogger3.logTextNonEmpty(a, b, c, d);
    }

    @Override
    public void recordQuad(String a, String b, String c, String d) {
        EventLogger3.logOptionalFour(a, b, c, d);
    }

    @Override
    public void logEventPair(String a, String b) {
        EventLogger3.logEventOptional(a, b);
    }

    @Override
    public void recordFinal(String a, String b, String c, String d) {
        EventLogger3.logNonEmptyFour(a, b, c, d);
    }

    @Override
    public void reportSix(String a, String b, String c, String d, String e, String f) {
        // The three six-string methods likewise map to three distinct EventLogger3 targets.
        EventLogger3.logSixOptionalParams(a, b, c, d, e, f);
    }

    @Override
    public void recordSix(String a, String b, String c, String d, String e, String f) {
        EventLogger3.logSixParams(a, b, c, d, e, f);
    }

    @Override
    public void logEventSix(String a, String b, String c, String d, String e, String f) {
        EventLogger3.logOptionalSix(a, b, c, d, e, f);
    }

    @Override
    public void logEventWithCode(String a, String b, String c, int d, String e) {
        EventLogger3.logIntEvent(a, b, c, d, e);
    }

    @Override
    public void logTimedEvent(String a, String b, String c, long d, String e, String f) {
        EventLogger3.logLongEvent(a, b, c, d, e, f);
    }

    @Override
    public void logEventFive(String a, String b, String c, String d, String e) {
        EventLogger3.logEventPlain(a, b, c, d, e);
    }

    @Override
    public void logBundle(int eventId, Bundle params) {
        // This call bypasses EventLogger3; the Bundle is handed over as is, together with the
        // integer event id.
        EventDispatcher.sendBundle(eventId, params);
    }

    @Override
    public void logEventWithIndex(String category, String action, String key, String label, int intVal, String extra, String track) {
        EventLogger3.logEventWithIntAndExtra(category, action, key, label, intVal, extra, track);
    }

    @Override
    public void logEventWithIndexExtra(String category, String action, String key, String label, int intVal, String extra, String track, String extra2) {
        EventLogger3.logEventWithIntExtras(category, action, key, label, intVal, extra, track, extra2);
    }

    @Override
    public void logTimedEventDetailed(String category, String action, String label, long value, String track, String timestamp, String param, String ref, String extra) {
        // The long value keeps its type through the call; every other argument is a String.
        EventLogger3.logFullEvent(category, action, label, value, track, timestamp, param, ref, extra);
    }
}
