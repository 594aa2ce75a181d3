/*
 * Receives a JSONObject result; the implementation may throw JSONException while reading it,
 * leaving handling to the caller.
 */
package quanodor;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonCallback {
    void onResult(JSONObject result) throws JSONException;
}
