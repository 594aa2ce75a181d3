/*
 * Builds the JSON request body that RemoteFetcher sends: the category under one key and a nested
 * header object filled by ConfigManager6's provider. ItemLoader.fetchItems calls it before each
 * fetch, and a JSONException from here is rethrown unchecked there.
 */
package quanodor;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class RequestBodyBuilder {
    public static final RequestBodyBuilder INSTANCE = new RequestBodyBuilder();

    private RequestBodyBuilder() {
    }

    public final String buildRequestBody(int category) throws JSONException {
        JSONObject request = new JSONObject();
        request.put(StringDecryptor.decrypt(""), category);
        JSONObject header = new JSONObject();
        // The provider fills the passed object in place; it is attached to the request only
        // afterwards.
        ConfigManager6.getProvider().getCommonNetHeader(header);
        request.put(StringDecryptor.decrypt(""), header);
        String body = request.toString();
        Intrinsics.checkExpressionValueIsNotNull(body, StringDecryptor.decrypt(""));
        return body;
    }
}
