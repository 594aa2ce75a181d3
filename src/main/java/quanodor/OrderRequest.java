/*
 * Signed request for one product. It sends the primary host, the purchase token, the product id, a
 * JSON payload that ItemRegistry builds for that product, and the user agent; SignedRequest adds
 * the signature and writes the parameters in key order.
 */
package quanodor;

import android.content.Context;

import java.util.Map;

public class OrderRequest extends SignedRequest {
    private String productId;
    private String token;
    private Context context;

    public OrderRequest(Context context, String str, String str2) {
        this.context = context;
        this.productId = str;
        this.token = str2;
    }

    @Override
    protected String endpoint() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected void addParams(Map<String, String> map) {
        map.put(StringDecryptor.decrypt(""), Constants4.primaryHost);
        map.put(StringDecryptor.decrypt(""), this.token);
        map.put(StringDecryptor.decrypt(""), this.productId);
        map.put(StringDecryptor.decrypt(""), ItemRegistry.getInstance().buildJsonPayload(this.productId));
        map.put(StringDecryptor.decrypt(""), UserAgentProvider.getInstance().getUserAgent(this.context));
    }
}
