/*
 * Each method passes its bundle to one EventForwarder method: logInit goes to forwardStart,
 * logPurchase to forwardFinish, logSuccess to forwardError, and logFailure to forwardFailure.
 */
package quanodor;

import android.os.Bundle;

public class BundleDelegate {

    public static void logInit(Bundle bundle) {
        EventForwarder.forwardStart(bundle);
    }

    public static void logPurchase(Bundle bundle) {
        EventForwarder.forwardFinish(bundle);
    }

    public static void logSuccess(Bundle bundle) {
        EventForwarder.forwardError(bundle);
    }

    public static void logFailure(Bundle bundle) {
        EventForwarder.forwardFailure(bundle);
    }
}
