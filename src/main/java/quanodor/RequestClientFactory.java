/*
 * Creates request clients bound to the application context. getInstance returns a new factory on
 * every call. Each newBuilder call constructs a fresh OkHttpRequestClient with its own
 * OkHttpClient and returns that client's builder, so builders never share a client.
 */
package quanodor;

import android.content.Context;

public class RequestClientFactory {
    private final Context context;

    private RequestClientFactory(Context context) {
        this.context = context;
    }

    public static RequestClientFactory getInstance(Context context) {
        return new RequestClientFactory(context.getApplicationContext());
    }

    /** A request builder on a new client. */
    public RequestBuilder2 newBuilder() {
        return create(context).createBuilder();
    }

    public RequestBuilder2 newRequestBuilder() {
        return newBuilder();
    }

    public static <T> RequestClient create(Context context) {
        return new OkHttpRequestClient(context);
    }
}
