/*
 * Request builder that sends one string id under a single key; fetchMaterial passes the caller's
 * id through unchanged.
 */
package quanodor;

import org.json.JSONException;
import org.json.JSONObject;

final class StringParamBuilder implements NetRequests.RequestBuilder {
    final String materialId;

    StringParamBuilder(String str) {
        this.materialId = str;
    }

    @Override
    public final void build(JSONObject data) throws JSONException {
        data.put(StringDecryptor.decrypt(""), this.materialId);
    }
}
