/*
 * Fetches order details for a list of SKU pairs one at a time, starting each request only after
 * the previous one answers. A single anonymous DetailsCallback is reused for every pair, and the
 * shared index field tracks which pair is in flight, so one loader should run one batch at a time.
 */
package quanodor;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DetailsBatchLoader {
    private static final String emptyKey = StringDecryptor.decrypt("");
    private int index;

    /**
     * skuPairs must hold at least one pair, because get(0) runs unchecked. When an earlier pair
     * fails, the batch skips it and goes on, so the last pair decides the outcome. For A, B, C
     * with B failing, onSuccess gets the orders of A and C. If C fails instead, onError gets C's
     * product id and no orders.
     */
    public void fetchAll(Context context, List<SkuPair> skuPairs, BatchCallback callback) {
        index = 0;

        SkuPair skuPair = skuPairs.get(index);
        final List<OrderResponse> orders = new ArrayList<>();

        fetchOne(context, skuPair, new DetailsLoader.DetailsCallback() {
            @Override
            public void onSuccess(OrderResponse response) {
                orders.add(response);

                if (!advance()) {
                    callback.onSuccess(orders);
                }

            }

            @Override
            public void onError(ApiResult error) {
                SkuPair skuPair = skuPairs.get(index);

                if (!advance()) {
                    callback.onError(skuPair.getProductId(), error);
                }

            }

            // Starts the next fetch; returns false once every pair has been handled
            private boolean advance() {
                index++;

                if (index < skuPairs.size()) {
                    SkuPair pair = skuPairs.get(index);
                    fetchOne(context, pair, this);

                    return true;
                }

                return false;
            }
        });
    }

    private void fetchOne(Context context, SkuPair pair, DetailsLoader.DetailsCallback callback) {
        DetailsLoader detailsLoader = new DetailsLoader(context, pair.getProductId(), pair.getProductType());
        detailsLoader.fetch(callback);
    }

    public interface BatchCallback {
        void onError(String productId, ApiResult error);
        void onSuccess(List<OrderResponse> orders);
    }
}
