/*
 * Request builder with a shared stateless instance that writes a single key holding a JSON array
 * parsed from a fixed string; loadTopics sends it as its whole request body.
 */
package quanodor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EmptyParamBuilder implements NetRequests.RequestBuilder {
    public static final EmptyParamBuilder INSTANCE = new EmptyParamBuilder();

    @Override
    public final void build(JSONObject data) throws JSONException {
        data.put(StringDecryptor.decrypt(""), new JSONArray(StringDecryptor.decrypt("")));
    }
}
