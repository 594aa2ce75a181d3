/*
 * Loads the product list for a product type through RequestExecutor and hands the result to a
 * ProductLoadCallback. It keeps a single ProductLoadTask per instance, so request() reloads with
 * the type and callback captured on the first load. When the request fails or returns a
 * non-success code, any cached products from CacheList are returned in place of an error.
 */
package quanodor;

import android.content.Context;

import java.util.List;

public class ProductLoader {
    private static final String emptyKey = StringDecryptor.decrypt("");
    private Context context;
    private String productType;
    private ProductLoadTask loadTask;

    public ProductLoader(Context context, String productType) {
        this.context = context;
        this.productType = productType;
    }

    /**
     * The request carries the productType argument, not the one given to the constructor, and
     * reloads reuse that argument.
     */
    public void load(String productType, ProductLoadCallback callback) {
        ConfigRequest3 request = new ConfigRequest3(context, productType);

        new RequestExecutor<>(context, request, new ProductListParser()).execute(obtainTask(productType, this, callback));
    }

    private ProductLoadTask obtainTask(String productType, ProductLoader instance, ProductLoadCallback callback) {
        if (loadTask == null) {
            loadTask = new ProductLoadTask(productType, instance, callback);
        }

        return loadTask;
    }

    private static class ProductLoadTask extends RetryCallback<ProductListResponse, ProductLoadCallback> {
        private String productType;
        private ProductLoader loader;

        public ProductLoadTask(String productType, ProductLoader instance, ProductLoadCallback callback) {
            super(instance.context, callback);

            this.productType = productType;
            this.loader = instance;
        }

        @Override
        protected void onSuccess(ProductListResponse value) {
            // Only code 1 counts as success here. Other codes go through onFailure, so they also
            // fall back to the cache.
            if (value.getCode() == 1) {
                if (call != null) {
                    call.onSuccess(value.getData());
                }
            } else {
                onFailure(new ApiResult(value.getCode(), value.getMessage()));
            }
        }

        @Override
        protected void request() {
            loader.load(productType, call);
        }

        @Override
        protected void onFailure(ApiResult err) {
            if (call != null) {
                // Fall back to the cached products when the request fails
                List<ProductDetail> productDetails = CacheList.getInstance().getRules();
                // Example: a failed request with three cached rules yields onSuccess with those
                // three. With a null or empty cache, the original error is passed on.
                if (productDetails != null && productDetails.size() > 0) {
                    call.onSuccess(productDetails);
                } else {
                    call.onError(err);
                }
            }
        }
    }

    public interface ProductLoadCallback {
        void onError(ApiResult error);
        void onSuccess(List<ProductDetail> list);
    }
}
