/*
 * Makes one blocking call to the server for a list of resources and reports the outcome through a
 * RequestCallback. ApiRequest.request is given two functions: one fills the request body from the
 * params JSON and the token, and one turns the response data into a ResultHolder through parse.
 * Errors from the API, or an answer without an item, go to onError; otherwise the same holder goes
 * to onPartialResult and then to onSuccess.
 */
package quanodor;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Loads the list of guide resources from the app's server; runs on the caller's (background) thread. */
public final class DataRequest {
    private static final String LIST_PATH = StringDecryptor.decrypt("");

    private final Context context;

    public DataRequest(Context context) {
        // Keeps the application context, so an Activity passed in is not held.
        this.context = context.getApplicationContext();
    }

    /** Asks for the list with the user's token and the request parameters (JSON text); hands the page to the callback. */
    public void request(final String token, final String params, BaseRequest.RequestCallback<ResultTypes.ResultHolder> callback) {
        ResultTypes.ResultHolder holder;
        try {
            holder = ApiRequest.request(ApiUrls.withBaseUrl(LIST_PATH), new Function1<JSONObject, Unit>() {
                @Override
                public Unit invoke(JSONObject body) {
                    try {
                        JSONObject values = new JSONObject(params);
                        Iterator<String> keys = values.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            body.put(key, values.get(key));
                        }
                        // The token is put after the copied params, so it overrides any "token"
                        // key they contain.
                        body.put("token", token);
                    } catch (JSONException ignored) {
                    }
                    return Unit.INSTANCE;
                }
            }, new Function1<Object, ResultTypes.ResultHolder>() {
                @Override
                public ResultTypes.ResultHolder invoke(Object data) {
                    return parse(data);
                }
            });
        } catch (ApiException e) {
            // Error code -992 is reported as NO_NETWORK; every other API error is REQUEST_FAILED.
            callback.onError(e.getErrorCode() == -992 ? ResultCode.NO_NETWORK : ResultCode.REQUEST_FAILED);
            return;
        }
        // parse sets an item only when it finds an array, so an answer without one ends here.
        if (holder == null || holder.getItem() == null) {
            callback.onError(ResultCode.NO_DATA);
            return;
        }
        // Both callbacks receive the same holder, partial first.
        callback.onPartialResult(holder);
        callback.onSuccess(holder);
    }

    /** The page in the answer: a list of resources, directly or under "list". */
    private static ResultTypes.ResultHolder parse(Object data) {
        JSONArray array = null;
        if (data instanceof JSONArray) {
            array = (JSONArray) data;
        } else if (data instanceof JSONObject) {
            // For an object answer, the array is read from its "list" field; any other shape
            // leaves the array null.
            array = ((JSONObject) data).optJSONArray("list");
        }
        ResultTypes.ResultHolder holder = new ResultTypes.ResultHolder();
        if (array == null) {
            return holder;
        }
        List<ResourceInfo> items = new ArrayList<>();
        // Entries that are not JSON objects are skipped, so the total given to PageResult2 counts
        // only the parsed resources.
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                items.add(new ResourceInfo(item));
            }
        }
        holder.setCode(0);
        holder.setItem(new PageResult2(items, items.size()));
        return holder;
    }
}
