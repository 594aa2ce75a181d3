/*
 * Checks a JSON response envelope before a subclass parses the raw body in parseBody. The status
 * code and message are kept in fields. Code 0, or no usable code, counts as success; any other
 * code is sent to the global error listener and then thrown as ApiException2. An empty or non-JSON
 * body throws with -4115.
 */
package quanodor;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractResponseParser<T> implements ResponseParser4<T> {
    protected Context appContext;
    protected JSONObject json;
    protected int code;
    protected String message;
    protected boolean sync;

    public AbstractResponseParser(Context context) {
        // Keeps the application context rather than the one passed in.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public T parseResponse(boolean sync, String responseBody) throws ApiException2 {
        this.sync = sync;
        if (responseBody == null || responseBody.isEmpty()) {
            throw new ApiException2(-4115, StringDecryptor.decrypt(""));
        }

        try {
            this.json = new JSONObject(responseBody);
            // optInt falls back to -4112 when the key is absent or not numeric, so a body with no
            // code passes the success test below.
            code = json.optInt(StringDecryptor.decrypt(""), -4112);
            message = json.optString(StringDecryptor.decrypt(""));
            boolean success = code == 0 || code == -4112;
            if (!success) {
                if (SdkGlobals.getErrorListener() != null) {
                    SdkGlobals.getErrorListener().onError(appContext, code, message);
                }

                throw new ApiException2(code, message);
            }
        } catch (JSONException e) {
            // Malformed JSON becomes code -4115 with an empty message, and the listener is not
            // called.
            throw new ApiException2(-4115, "");
        }

        return parseBody(responseBody);
    }

    protected abstract T parseBody(String response) throws ApiException2;
}
