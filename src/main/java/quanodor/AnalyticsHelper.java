/*
 * Holds analytics key constants, each filled from StringDecryptor.decrypt when the class loads,
 * and forwards event bundles to DeviceIds.logEvent. Every event goes out under SOURCE_KEY, and
 * only the numeric type and the bundle change per call. logPremiumStatus asks BillingManager2 for
 * premium state and for the stored token, and it reports them only for a premium user.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;

public class AnalyticsHelper {

    public static final String SOURCE_KEY = StringDecryptor.decrypt("");
    public static final String MEDIUM_KEY = StringDecryptor.decrypt("");
    public static final String CAMPAIGN_KEY = StringDecryptor.decrypt("");
    public static final String TERM_KEY = StringDecryptor.decrypt("");
    public static final String CONTENT_KEY = StringDecryptor.decrypt("");
    public static final String PURCHASE_EVENT = StringDecryptor.decrypt("");
    public static final String CANCEL_EVENT = StringDecryptor.decrypt("");
    public static final String ERROR_EVENT = StringDecryptor.decrypt("");
    public static final String SKU_KEY = StringDecryptor.decrypt("");
    public static final String TOKEN_KEY = StringDecryptor.decrypt("");
    public static final String RESULT_KEY = StringDecryptor.decrypt("");
    public static final String CODE_KEY = StringDecryptor.decrypt("");
    public static final String MESSAGE_KEY = StringDecryptor.decrypt("");
    public static final String TIME_KEY = StringDecryptor.decrypt("");
    public static final String STATE_KEY = StringDecryptor.decrypt("");

    public static void logEvent(int type, Bundle bundle) {
        DeviceIds.logEvent(SOURCE_KEY, type, bundle);
    }

    public static void logPremiumStatus(Context context) {
        // Nothing is logged for a non-premium user. isPremium may call BillingManager when only a
        // subscription value is stored.
        if (BillingManager2.isPremium(context)) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), SOURCE_KEY);
            bundle.putString(StringDecryptor.decrypt(""), MEDIUM_KEY);
            // getStoredToken decodes the value from preferences and returns null when none is
            // stored, so this entry can hold null.
            bundle.putString(StringDecryptor.decrypt(""), BillingManager2.getStoredToken(context));
            // BillingManager2 and PurchaseController pass this same numeric type to
            // AnalyticsHelper.logEvent.
            DeviceIds.logEvent(SOURCE_KEY, 67244405, bundle);
        }
    }
}
