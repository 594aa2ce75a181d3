/*
 * Reads one nested object from the parsed response JSON and copies two of its string fields into a
 * new map; the body string argument is not read.
 */
package quanodor;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HeaderMapParser extends AbstractResponseParser {

    public HeaderMapParser(Context context) {
        super(context);
    }

    @Override
    public Object parseBody(String body) throws ApiException2 {
        return parseHeaders(body);
    }

    /**
     * 头参
     */
    public Map<String, String> parseHeaders(String data) throws ApiException2 {
        // Returns null when the response had no parsed JSON or when the nested object is missing.
        if (json == null) {
            return null;
        }

        JSONObject jsonObject = json.optJSONObject(StringDecryptor.decrypt(""));

        if (jsonObject == null) {
            return null;
        }

        Map<String, String> headers = new HashMap<>();
        // optString yields an empty string for an absent field, so both entries are always present
        // once the nested object exists.
        headers.put(StringDecryptor.decrypt(""), jsonObject.optString(StringDecryptor.decrypt("")));
        headers.put(StringDecryptor.decrypt(""), jsonObject.optString(StringDecryptor.decrypt("")));
        return headers;
    }

}
