/*
 * Writes the stored path into the outgoing JSON body under one fixed key;
 * ConfigManager.fetchConfig creates one per request.
 */
package defPackage;

import org.json.JSONException;
import org.json.JSONObject;

import quanodor.NetRequests;
import quanodor.StringDecryptor;

final class RequestBuilder2 implements NetRequests.RequestBuilder2 {
    final String path;

    @Override
    public final void build(JSONObject json) throws JSONException {
        json.put(StringDecryptor.decrypt(""), this.path);
    }

    RequestBuilder2(String path) {
        this.path = path;
    }
}
