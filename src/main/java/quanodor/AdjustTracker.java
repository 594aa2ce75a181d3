/*
 * Reports events to the Adjust SDK, either as bare events by token or as purchases with revenue.
 * trackRevenue picks a price by matching the SKU string against four branches, with 2.99 as the
 * fallback, and then reports 70% of that price.
 */
package quanodor;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

public class AdjustTracker {

    /**
     * Sends an event with no revenue attached; the token goes to AdjustEvent unchanged.
     */
    public static void trackEvent(String eventToken) {
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Tracks a purchase with 70% of the SKU's price as revenue.
     * @param eventToken token
     * @param sku        sku id
     */
    public static void trackRevenue(String eventToken, String sku) {
        // A null or empty SKU sends nothing at all, not even a bare event for the token.
        if (TextUtils.isEmpty(sku)) {
            return;
        }
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        double costEvent;
        // Branches are tried in order and the first match wins. The first three match on a
        // substring and the fourth needs an exact match; anything else falls back to 2.99.
        if (sku.contains(StringDecryptor.decrypt(""))) {
            costEvent = 1.99;
        } else if (sku.contains(StringDecryptor.decrypt(""))) {
            costEvent = 2.99;
        } else if (sku.contains(StringDecryptor.decrypt(""))) {
            costEvent = 15.99;
        } else if (sku.equals(StringDecryptor.decrypt(""))) {
            costEvent = 29.99;
        } else {
            costEvent = 2.99;
        }
        // Example: a SKU that hits the 15.99 branch reports 15.99 * 0.7 = 11.193 as revenue.
        adjustEvent.setRevenue(costEvent * 0.7, sku);
        Adjust.trackEvent(adjustEvent);
    }
}
