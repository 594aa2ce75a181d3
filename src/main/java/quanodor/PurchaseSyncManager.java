/*
 * Rebuilds stored purchase records from billing history. sync fetches order details for the given
 * SKU pairs, and loadAndMerge then loads the product list. Each successful order is matched with
 * its history record and product to form a PurchaseSummary, which is saved in the store. The
 * listener and extra records are kept in fields between these asynchronous steps, and the extra
 * records are added only to the list passed to the listener.
 */
package quanodor;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PurchaseSyncManager {
    private Context context;
    private String packageName;
    private PurchaseCache store;
    private ListCallback listener;
    private BasicEvent eventSink;
    private List<PurchaseSummary> extraRecords;

    public PurchaseSyncManager(Context context, String packageName, PurchaseCache store, BasicEvent eventSink) {
        this.context = context;
        this.packageName = packageName;
        this.store = store;
        this.eventSink = eventSink;
    }

    /**
     * A second call before the first finishes replaces listener and extraRecords for both calls.
     */
    public void sync(List<com.android.billingclient.api.PurchaseHistoryRecord> purchases, List<SkuPair> skuPairs, List<PurchaseSummary> list, ListCallback callback) {
        listener = callback;
        extraRecords = list;

        BasicEventBuilder.logBasicStart(eventSink);

        DetailsBatchLoader detailsBatchLoader = new DetailsBatchLoader();
        detailsBatchLoader.fetchAll(context, skuPairs, new DetailsBatchLoader.BatchCallback() {
            @Override
            public void onSuccess(List<OrderResponse> orders) {
                // The packageName field is passed on as the loader's product type argument.
                loadAndMerge(context, packageName, purchases, orders);
            }

            @Override
            public void onError(String productId, ApiResult error) {
                BasicEventBuilder.logBasicResult(eventSink, error);
                reportError(error);
            }
        });
    }

    private void loadAndMerge(Context context, String productType, List<com.android.billingclient.api.PurchaseHistoryRecord> purchases, List<OrderResponse> orders) {
        // The loader is built with the package name, but the request itself uses the type given to
        // load.
        ProductLoader loader = new ProductLoader(context, productType);

        loader.load("", new ProductLoader.ProductLoadCallback() {
            @Override
            public void onSuccess(List<ProductDetail> response) {
                BasicEventBuilder.logBasicResult(eventSink, new ApiResult(200, StringDecryptor.decrypt("")));

                // Saving happens before the extra records are appended, so those records reach the
                // listener but are not written to the store. Records are saved even when there is
                // no listener.
                List<PurchaseSummary> records = matchRecords(response, purchases, orders);
                saveRecords(records);

                if (listener != null) {
                    if (extraRecords != null && extraRecords.size() > 0) {
                        records.addAll(extraRecords);
                    }

                    listener.onListLoaded(records);
                }
            }

            @Override
            public void onError(ApiResult error) {
                BasicEventBuilder.logBasicResult(eventSink, error);

                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    private void saveRecords(List<PurchaseSummary> records) {
        for (PurchaseSummary record : records) {
            PurchaseWrapper purchaseInfo = record.source;

            // Each record is keyed by its orderId and stores the product with the wrapper's token
            // and package fields.
            store.put(record.orderId, purchaseInfo.product, purchaseInfo.token, purchaseInfo.packageName);
        }
    }

    private List<PurchaseSummary> matchRecords(
            List<ProductDetail> productDetails,
            List<com.android.billingclient.api.PurchaseHistoryRecord> purchases,
            List<OrderResponse> orders
    ) {
        List<PurchaseSummary> records = new ArrayList<>();

        for (OrderResponse orderResponse: orders) {
            // Codes 1 and 5002 are accepted, as in DetailsLoader. Example: orders for a (code 1)
            // and b (code 5002), with history holding only a, give one record for a. b's product
            // still gets its expiry time in buildRecord.
            if (orderResponse.getCode() != 1 && orderResponse.getCode() != 5002) {
                continue;
            }

            OrderDetail orderDetails = orderResponse.getData();
            PurchaseSummary record = buildRecord(orderDetails, productDetails, purchases);

            if (record != null) {
                records.add(record);
            }
        }

        return records;
    }

    private PurchaseSummary buildRecord(
            OrderDetail orderDetails,
            List<ProductDetail> productDetails,
            List<com.android.billingclient.api.PurchaseHistoryRecord> purchases
    ) {
        String productId = orderDetails.getProductId();
        com.android.billingclient.api.PurchaseHistoryRecord purchase = findBillingDetails(productId, purchases);
        ProductDetail productDetail = findProduct(productId, productDetails);

        // The expiry time is set on the shared ProductDetail before the purchase check, so it
        // changes even when no record is built.
        if (productDetail != null) {
            productDetail.setExpiryTime(orderDetails.getExpiryTime());
        }

        if (purchase == null) {
            return null;
        }

        // productDetail may be null here if no product matched. The wrapper holds the original
        // purchase JSON and signature.
        PurchaseWrapper purchaseInfo = new PurchaseWrapper(productDetail, purchase.getOriginalJson(), purchase.getSignature());
        return new PurchaseSummary(purchaseInfo);
    }

    private ProductDetail findProduct(String productId, List<ProductDetail> productDetails) {
        for (ProductDetail detail : productDetails) {
            if (detail.getProductId().equals(productId)) {
                return detail;
            }
        }

        return null;
    }

    /**
     * Only the first SKU of each history record is compared, and the first match is returned.
     */
    private com.android.billingclient.api.PurchaseHistoryRecord findBillingDetails(String productId, List<com.android.billingclient.api.PurchaseHistoryRecord> purchases) {
        for (com.android.billingclient.api.PurchaseHistoryRecord purchase : purchases) {
            if (purchase.getSkus().get(0).equals(productId)) {
                return purchase;
            }
        }

        return null;
    }

    private void reportError(ApiResult apiError) {
        if (listener != null) {
            listener.onError(apiError);
        }
    }
}
