/*
 * Callable wrapper that sorts a captured product list with PurchaseFilter.sortByTime, so the sort
 * can run on a bolts background task.
 */
package defPackage;

import java.util.List;
import java.util.concurrent.Callable;

import quanodor.PurchaseFilter;

final class SkuListCallable implements Callable {
    final List $skuDetails;

    @Override
    public Object call() {
        return invoke();
    }

    SkuListCallable(List list) {
        this.$skuDetails = list;
    }

    public final List invoke() {
        return PurchaseFilter.INSTANCE.sortByTime(this.$skuDetails);
    }
}
