/*
 * Template for turning an OkHttp response into a FetchResult. The body text is read once and
 * parsed as JSON, and the shared code, message and URL fields are copied into a fresh result
 * obtained from newResult. Subclasses fill the payload in parseData, which runs only when the code
 * is 1.
 */
package quanodor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public abstract class ResponseParser5<R extends ApiResponse> extends ResponseHandler<R> {
    private static final String TAG = StringDecryptor.decrypt("");

    protected abstract void parseData(JSONObject json, R result);

    protected abstract R newResult();

    @Override
    public FetchResult<R> parseResponse(Response response) {
        String content = null;

        try {
            ResponseBody body = response.body();
            // A missing body and a read error both become null, which parseBody handles the same
            // way as an empty reply.
            content = body != null ? body.string() : null;
        } catch (IOException e) {
            content = null;
        }
        return this.parseBody(content);
    }

    private FetchResult<R> parseBody(String jsonString) {
        // Empty or non-JSON content yields a FetchResult holding null instead of throwing.
        if (TextUtils.isEmpty(jsonString)) {
            return new FetchResult<>(null);
        }

        JSONObject json;
        try {
            json = new JSONObject(jsonString);
        } catch (Exception ex) {
            return new FetchResult<>(null);
        }
        int code = json.optInt(StringDecryptor.decrypt(""));
        String message = json.optString(StringDecryptor.decrypt(""));
        String url = json.optString(StringDecryptor.decrypt(""));
        ApiResponse r = newResult();
        r.setCode(code);
        r.setMessage(message);
        r.setUrl(url);
        if (code != 1) {
            return new FetchResult<>((R) r);
        }
        parseData(json, (R) r);
        return new FetchResult<>((R) r);
    }
}
