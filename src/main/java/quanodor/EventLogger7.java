/*
 * Turns event objects into Android Bundles and sends them to an analytics tracker by numeric id.
 * Builders fill a BasicEvent, DetailEvent or PurchaseMeta and call the matching log method here,
 * which copies selected fields into a fresh Bundle, with every key produced by StringDecryptor at
 * call time, and passes it to dispatch. The typed methods all send under one id, while the Bundle
 * pass-through methods each use their own. Every path ends in sendEvent, which reads the shared
 * static tracker and drops the event when that tracker is null.
 */
package quanodor;

import android.os.Bundle;

public class EventLogger7 {

    private static final String DECODED_VALUE = StringDecryptor.decrypt("");
    /**
     * Shared by every method through sendEvent; a null value here turns every send into a no-op,
     * which sendEvent checks on each call.
     */
    private static EventTracker3 logger = org.alex.analytics.Analytics.getDefaultLogger();

    /**
     * Start-stage record for a detail event: carries only the success flag, session id, enabled
     * flag and elapsedTime, with no status, message, items or duration.
     */
    public static void logDetailStart(DetailEvent event) {
        Bundle bundle = new Bundle();
        // Each Bundle opens with one fixed key/value pair, both strings produced by
        // StringDecryptor, ahead of the event's own fields.
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putBoolean(StringDecryptor.decrypt(""), event.success);
        bundle.putString(StringDecryptor.decrypt(""), event.sessionId);
        bundle.putBoolean(StringDecryptor.decrypt(""), event.enabled);
        // This is the stored elapsedTime field, not getDuration(); TimedEvent starts it at 0 and
        // no method here assigns it.
        bundle.putLong(StringDecryptor.decrypt(""), event.elapsedTime);
        dispatch(84024693, bundle);
    }

    /**
     * Finish-stage record: adds the joined item list, status code, message and a live duration to
     * the start fields; ListEventBuilder.logListError sends through here.
     */
    public static void logDetailFinish(DetailEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putBoolean(StringDecryptor.decrypt(""), event.success);
        bundle.putString(StringDecryptor.decrypt(""), event.itemList);
        bundle.putString(StringDecryptor.decrypt(""), event.statusCode);
        bundle.putString(StringDecryptor.decrypt(""), event.message);
        // getDuration() is evaluated now, so the value is the milliseconds from the event's
        // startTime to this call; startTime 1000 and a current time of 1450 give 450.
        bundle.putLong(StringDecryptor.decrypt(""), event.getDuration());
        bundle.putString(StringDecryptor.decrypt(""), event.sessionId);
        bundle.putBoolean(StringDecryptor.decrypt(""), event.enabled);
        bundle.putLong(StringDecryptor.decrypt(""), event.elapsedTime);
        dispatch(84024693, bundle);
    }

    /**
     * Sends the same five event fields as logDetailStart.
     */
    public static void logDetailError(DetailEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putBoolean(StringDecryptor.decrypt(""), event.success);
        bundle.putString(StringDecryptor.decrypt(""), event.sessionId);
        bundle.putBoolean(StringDecryptor.decrypt(""), event.enabled);
        bundle.putLong(StringDecryptor.decrypt(""), event.elapsedTime);
        dispatch(84024693, bundle);
    }

    /**
     * Result-stage record: the finish fields plus label, reached from
     * ListEventBuilder.logListResult after it has set success from the response code.
     */
    public static void logDetailFailure(DetailEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putBoolean(StringDecryptor.decrypt(""), event.success);
        bundle.putString(StringDecryptor.decrypt(""), event.itemList);
        bundle.putString(StringDecryptor.decrypt(""), event.statusCode);
        bundle.putString(StringDecryptor.decrypt(""), event.message);
        bundle.putLong(StringDecryptor.decrypt(""), event.getDuration());
        bundle.putString(StringDecryptor.decrypt(""), event.label);
        bundle.putString(StringDecryptor.decrypt(""), event.sessionId);
        bundle.putBoolean(StringDecryptor.decrypt(""), event.enabled);
        bundle.putLong(StringDecryptor.decrypt(""), event.elapsedTime);
        dispatch(84024693, bundle);
    }

    /**
     * Basic-event records follow the same stage layout as the detail ones, minus itemList and
     * label. BasicEventBuilder.createBasic calls this right after construction, so status and
     * message are still null and success is still false.
     */
    public static void logBasicStart(BasicEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putBoolean(StringDecryptor.decrypt(""), event.success);
        bundle.putString(StringDecryptor.decrypt(""), event.sessionId);
        bundle.putBoolean(StringDecryptor.decrypt(""), event.enabled);
        bundle.putLong(StringDecryptor.decrypt(""), event.elapsedTime);
        dispatch(84024693, bundle);
    }

    /**
     * Reached from BasicEventBuilder.logBasicResponse once status code and message are set.
     */
    public static void logBasicFinish(BasicEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putBoolean(StringDecryptor.decrypt(""), event.success);
        bundle.putString(StringDecryptor.decrypt(""), event.statusCode);
        bundle.putString(StringDecryptor.decrypt(""), event.message);
        bundle.putLong(StringDecryptor.decrypt(""), event.getDuration());
        bundle.putString(StringDecryptor.decrypt(""), event.sessionId);
        bundle.putBoolean(StringDecryptor.decrypt(""), event.enabled);
        bundle.putLong(StringDecryptor.decrypt(""), event.elapsedTime);
        dispatch(84024693, bundle);
    }

    /**
     * Same fields as logBasicStart; BasicEventBuilder.logBasicStart sends through here after
     * resetting startTime.
     */
    public static void logBasicError(BasicEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putBoolean(StringDecryptor.decrypt(""), event.success);
        bundle.putString(StringDecryptor.decrypt(""), event.sessionId);
        bundle.putBoolean(StringDecryptor.decrypt(""), event.enabled);
        bundle.putLong(StringDecryptor.decrypt(""), event.elapsedTime);
        dispatch(84024693, bundle);
    }

    /**
     * Reached from BasicEventBuilder.logBasicResult, the only basic path that sets success before
     * sending.
     */
    public static void logBasicFailure(BasicEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putBoolean(StringDecryptor.decrypt(""), event.success);
        bundle.putString(StringDecryptor.decrypt(""), event.statusCode);
        bundle.putString(StringDecryptor.decrypt(""), event.message);
        bundle.putLong(StringDecryptor.decrypt(""), event.getDuration());
        bundle.putString(StringDecryptor.decrypt(""), event.sessionId);
        bundle.putBoolean(StringDecryptor.decrypt(""), event.enabled);
        bundle.putLong(StringDecryptor.decrypt(""), event.elapsedTime);
        dispatch(84024693, bundle);
    }

    /**
     * Purchase report records copy PurchaseMeta fields that ReportBuilder2 fills from a callback
     * and a ProductInfo. This first stage leaves out extraInfo, statusLabel and getDuration();
     * count arrives as 1 and resultCode holds the StringDecryptor value buildReport assigned.
     */
    public static void logReportStart(PurchaseMeta record) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), record.id);
        bundle.putString(StringDecryptor.decrypt(""), record.amount);
        bundle.putString(StringDecryptor.decrypt(""), record.source);
        bundle.putString(StringDecryptor.decrypt(""), record.action);
        bundle.putLong(StringDecryptor.decrypt(""), record.periodDays);
        bundle.putString(StringDecryptor.decrypt(""), record.productId);
        bundle.putString(StringDecryptor.decrypt(""), record.purchaseToken);
        bundle.putDouble(StringDecryptor.decrypt(""), record.priceAmount);
        bundle.putString(StringDecryptor.decrypt(""), record.resultCode);
        bundle.putBoolean(StringDecryptor.decrypt(""), record.success);
        bundle.putString(StringDecryptor.decrypt(""), record.target);
        bundle.putString(StringDecryptor.decrypt(""), record.category);
        bundle.putLong(StringDecryptor.decrypt(""), record.count);
        bundle.putBoolean(StringDecryptor.decrypt(""), record.enabled);
        bundle.putLong(StringDecryptor.decrypt(""), record.elapsedTime);
        bundle.putString(StringDecryptor.decrypt(""), record.currency);
        bundle.putString(StringDecryptor.decrypt(""), record.description);
        dispatch(84024693, bundle);
    }

    /**
     * Response stage, reached from ReportBuilder2.logResponse after resultCode is replaced by the
     * numeric response code as text; adds extraInfo and a live duration to the start fields.
     */
    public static void logReportFinish(PurchaseMeta record) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), record.id);
        bundle.putString(StringDecryptor.decrypt(""), record.amount);
        bundle.putString(StringDecryptor.decrypt(""), record.source);
        bundle.putString(StringDecryptor.decrypt(""), record.action);
        bundle.putLong(StringDecryptor.decrypt(""), record.periodDays);
        bundle.putString(StringDecryptor.decrypt(""), record.productId);
        bundle.putString(StringDecryptor.decrypt(""), record.extraInfo);
        bundle.putString(StringDecryptor.decrypt(""), record.purchaseToken);
        bundle.putDouble(StringDecryptor.decrypt(""), record.priceAmount);
        bundle.putString(StringDecryptor.decrypt(""), record.resultCode);
        bundle.putBoolean(StringDecryptor.decrypt(""), record.success);
        bundle.putString(StringDecryptor.decrypt(""), record.target);
        bundle.putString(StringDecryptor.decrypt(""), record.category);
        // Duration counts from the record's startTime, which ReportBuilder2.logStatus resets; if
        // that ran first, the value measures from then rather than from when the PurchaseMeta was
        // built.
        bundle.putLong(StringDecryptor.decrypt(""), record.getDuration());
        bundle.putLong(StringDecryptor.decrypt(""), record.count);
        bundle.putBoolean(StringDecryptor.decrypt(""), record.enabled);
        bundle.putLong(StringDecryptor.decrypt(""), record.elapsedTime);
        bundle.putString(StringDecryptor.decrypt(""), record.currency);
        bundle.putString(StringDecryptor.decrypt(""), record.description);
        dispatch(84024693, bundle);
    }

    /**
     * Status stage, reached from ReportBuilder2.logStatus; this and logReportFailure are the only
     * report records that include statusLabel.
     */
    public static void logReportError(PurchaseMeta record) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), record.id);
        bundle.putString(StringDecryptor.decrypt(""), record.amount);
        bundle.putString(StringDecryptor.decrypt(""), record.source);
        bundle.putString(StringDecryptor.decrypt(""), record.action);
        bundle.putLong(StringDecryptor.decrypt(""), record.periodDays);
        bundle.putString(StringDecryptor.decrypt(""), record.productId);
        bundle.putString(StringDecryptor.decrypt(""), record.extraInfo);
        bundle.putString(StringDecryptor.decrypt(""), record.purchaseToken);
        bundle.putDouble(StringDecryptor.decrypt(""), record.priceAmount);
        bundle.putString(StringDecryptor.decrypt(""), record.resultCode);
        bundle.putBoolean(StringDecryptor.decrypt(""), record.success);
        bundle.putString(StringDecryptor.decrypt(""), record.target);
        bundle.putString(StringDecryptor.decrypt(""), record.category);
        bundle.putLong(StringDecryptor.decrypt(""), record.getDuration());
        bundle.putString(StringDecryptor.decrypt(""), record.statusLabel);
        bundle.putLong(StringDecryptor.decrypt(""), record.count);
        bundle.putBoolean(StringDecryptor.decrypt(""), record.enabled);
        bundle.putLong(StringDecryptor.decrypt(""), record.elapsedTime);
        bundle.putString(StringDecryptor.decrypt(""), record.currency);
        bundle.putString(StringDecryptor.decrypt(""), record.description);
        dispatch(84024693, bundle);
    }

    /**
     * Sends exactly the same keys as logReportError; what differs at the tracker is the values,
     * since logResult sets resultCode to the response code and success to whether that code is
     * 200.
     */
    public static void logReportFailure(PurchaseMeta record) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), record.id);
        bundle.putString(StringDecryptor.decrypt(""), record.amount);
        bundle.putString(StringDecryptor.decrypt(""), record.source);
        bundle.putString(StringDecryptor.decrypt(""), record.action);
        bundle.putLong(StringDecryptor.decrypt(""), record.periodDays);
        bundle.putString(StringDecryptor.decrypt(""), record.productId);
        bundle.putString(StringDecryptor.decrypt(""), record.extraInfo);
        bundle.putString(StringDecryptor.decrypt(""), record.purchaseToken);
        bundle.putDouble(StringDecryptor.decrypt(""), record.priceAmount);
        bundle.putString(StringDecryptor.decrypt(""), record.resultCode);
        bundle.putBoolean(StringDecryptor.decrypt(""), record.success);
        bundle.putString(StringDecryptor.decrypt(""), record.target);
        bundle.putString(StringDecryptor.decrypt(""), record.category);
        bundle.putLong(StringDecryptor.decrypt(""), record.getDuration());
        bundle.putString(StringDecryptor.decrypt(""), record.statusLabel);
        bundle.putLong(StringDecryptor.decrypt(""), record.count);
        bundle.putBoolean(StringDecryptor.decrypt(""), record.enabled);
        bundle.putLong(StringDecryptor.decrypt(""), record.elapsedTime);
        bundle.putString(StringDecryptor.decrypt(""), record.currency);
        bundle.putString(StringDecryptor.decrypt(""), record.description);
        dispatch(84024693, bundle);
    }

    /**
     * Pass-through stages for caller-built Bundles: the Bundle is sent as given, without copying
     * or checks, each stage under its own id distinct from the id shared by the typed methods
     * above.
     */
    public static void logBundleStart(Bundle bundle) {
        dispatch(84017525, bundle);
    }

    public static void logBundleFinish(Bundle bundle) {
        dispatch(84024949, bundle);
    }

    public static void logBundleError(Bundle bundle) {
        dispatch(84025205, bundle);
    }

    public static void logBundleFailure(Bundle bundle) {
        dispatch(84024437, bundle);
    }

    /**
     * Public entry for sending any id and Bundle; reading the static tracker into a local once
     * means the null check and the call use the same reference.
     */
    public static void sendEvent(int id, Bundle bundle) {
        EventTracker3 tracker = logger;
        // With no tracker the event is dropped silently: no error is raised and nothing is queued
        // for later.
        if (tracker != null) {
            tracker.trackEventWithBundle(id, bundle);
        }
    }

    /**
     * Single internal route to sendEvent used by every log method in this class.
     */
    private static void dispatch(int id, Bundle bundle) {
        sendEvent(id, bundle);
    }
}
