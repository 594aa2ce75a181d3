/*
 * Sends one order-details request for a product id and type, with a connect timeout read from
 * ConfigStore4 in seconds, and turns the parsed response into a DetailsCallback outcome. The
 * loader keeps one DetailsTask, created on the first fetch. A retry through request() calls fetch
 * again, so the same task and callback handle it.
 */
package quanodor;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class DetailsLoader {
    private static final String emptyKey = StringDecryptor.decrypt("");
    private Context context;
    private String productId;
    private String productType;
    private DetailsTask task;

    public DetailsLoader(Context context, String productId, String productType) {
        this.context = context;
        this.productId = productId;
        this.productType = productType;
    }

    public void fetch(DetailsCallback callback) {
        OrderRequest request = new OrderRequest(context, productId, productType);

        ClientConfigurer clientConfigurer = new ClientConfigurer() {
            @Override
            public void configure(OkHttpClient.Builder builder) {
                ConfigStore4 store = ConfigStore4.getInstance(context);
                builder.connectTimeout(store.getIntervalSeconds(), TimeUnit.SECONDS);
            }
        };

        new RequestExecutor<>(context, request, new OrderParser(), false, clientConfigurer).execute(obtainTask(this, callback));
    }

    /**
     * The task is built once per loader, so a later fetch with a different callback still reports
     * to the first one.
     */
    private DetailsTask obtainTask(DetailsLoader loader, DetailsCallback callback) {
        if (task == null) {
            task = new DetailsTask(loader, callback);
        }

        return task;
    }

    public interface DetailsCallback {
        void onError(ApiResult err);
        void onSuccess(OrderResponse orderResponse);
    }

    static class DetailsTask extends RetryCallback<OrderResponse, DetailsCallback> {
        private DetailsLoader loader;

        public DetailsTask(DetailsLoader loader, DetailsCallback callback) {
            super(loader.context, callback);
            this.loader = loader;
        }

        @Override
        protected void onSuccess(OrderResponse value) {
            // Codes 1 and 5002 both count as success. Any other code becomes an ApiResult carrying
            // the response's message and is sent down the error path.
            if (value.getCode() == 1 || value.getCode() == 5002) {
                deliver(value);
            } else {
                onFailure(new ApiResult(value.getCode(), value.getMessage()));
            }
        }

        private void deliver(OrderResponse value) {
            if (call != null) {
                call.onSuccess(value);
            }
        }

        /**
         * Re-issues the request with the task's own callback, which reaches this same task again
         * through obtainTask.
         */
        @Override
        protected void request() {
            loader.fetch(call);
        }

        @Override
        protected void onFailure(ApiResult err) {
            if (call != null) {
                call.onError(err);
            }
        }
    }
}
