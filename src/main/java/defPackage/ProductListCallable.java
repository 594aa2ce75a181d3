/*
 * Wraps a product-details list so that PurchaseFilter.sortByTime can run as a Callable on a
 * background thread. call() delegates to loadProducts(), which returns the sorted list.
 */
package defPackage;

import java.util.List;
import java.util.concurrent.Callable;

import quanodor.PurchaseFilter;

final class ProductListCallable implements Callable<List<? extends com.android.billingclient.api.SkuDetails>> {
    final List products;

    ProductListCallable(List<? extends com.android.billingclient.api.SkuDetails> products) {
        this.products = products;
    }

    @Override
    public List<? extends com.android.billingclient.api.SkuDetails> call() {
        return loadProducts();
    }

    public final List<? extends com.android.billingclient.api.SkuDetails> loadProducts() {
        return PurchaseFilter.INSTANCE.sortByTime(products);
    }
}
