/*
 * Casts both elements to SkuDetails and compares their getPriceAmountMicros values. It therefore
 * orders cheaper SKUs first, and any other element type fails with ClassCastException.
 */
package quanodor;

import java.util.Comparator;

public final class PurchaseTimeComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        Long bTime = Long.valueOf(((com.android.billingclient.api.SkuDetails) b).getPriceAmountMicros());
        Long aTime = Long.valueOf(((com.android.billingclient.api.SkuDetails) a).getPriceAmountMicros());
        return kotlin.comparisons.ComparisonsKt.compareValues(aTime, bTime);
    }
}
