package quanodor;

import java.util.Comparator;

public final class PurchaseTimeComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        Long bTime = Long.valueOf(((com.android.billingclient.api.n) b).e());
        Long aTime = Long.valueOf(((com.android.billingclient.api.n) a).e());
        return ComparisonUtils.compareValues(aTime, bTime);
    }
}
