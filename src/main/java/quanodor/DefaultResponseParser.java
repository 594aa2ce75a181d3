/*
 * Does the same envelope check as AbstractResponseParser but returns a String. After validation,
 * extractData returns one field of the parsed JSON as text instead of the whole body. The fields
 * code, message, sync and json describe the last response parsed and are overwritten on each call.
 */
package quanodor;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultResponseParser implements ResponseParser4 {
    protected Context appContext;
    protected int code;
    protected String message;
    protected boolean sync;
    protected JSONObject json;

    @Override
    public Object parseResponse(boolean sync, String responseBody) throws ApiException2 {
        return this.parseJsonResponse(sync, responseBody);
    }

    public DefaultResponseParser(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Returns the raw body only while json is still null. Otherwise it returns one field as text,
     * and optString gives an empty string when that field is missing.
     */
    protected String extractData(String responseBody) throws ApiException2 {
        String body = responseBody;

        if (null != json) {
            body = json.optString(StringDecryptor.decrypt(""));
        }

        return body;
    }

    public String parseJsonResponse(boolean sync, String responseBody) throws ApiException2 {
        this.sync = sync;
        if (responseBody == null || responseBody.isEmpty()) {
            throw new ApiException2(-4115, StringDecryptor.decrypt(""));
        }

        try {
            json = new JSONObject(responseBody);
            // A missing or non-numeric code falls back to -4112, which the next test counts as
            // success, just like 0.
            code = json.optInt(StringDecryptor.decrypt(""), -4112);
            message = json.optString(StringDecryptor.decrypt(""));
            boolean success = code == 0 || code == -4112;
            // Any other code goes first to the error listener, when one is set, and is then
            // thrown.
            if (!success) {
                if (SdkGlobals.getErrorListener() != null) {
                    SdkGlobals.getErrorListener().onError(appContext, code, message);
                }
                throw new ApiException2(code, message);
            }
        } catch (JSONException e) {
            throw new ApiException2(-4115, "");
        }

        // Reached only after a successful parse, so extractData reads from the JSON that was just
        // parsed.
        return extractData(responseBody);
    }

}
