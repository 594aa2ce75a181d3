/*
 * Signed request that sends the primary host, the app key given to the constructor and the device
 * user agent to a fixed endpoint. SignedRequest calls addParams while writing the body, then signs
 * and serialises the map.
 */
package quanodor;

import android.content.Context;

import java.util.Map;

public class ConfigRequest3 extends SignedRequest {
    private Context context;
    private String appKey;

    public ConfigRequest3(Context context, String str) {
        this.context = context;
        this.appKey = str;
    }

    @Override
    protected String endpoint() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put(StringDecryptor.decrypt(""), Constants4.primaryHost);
        params.put(StringDecryptor.decrypt(""), this.appKey);
        params.put(StringDecryptor.decrypt(""), UserAgentProvider.getInstance().getUserAgent(this.context));
    }
}
