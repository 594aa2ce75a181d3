/*
 * Collects request parameters into one JSONObject and renders it as JSON text through toString.
 */
package com.startapp.sdk.adsbase.util;

import com.startapp.common.SDKException;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;

public final class JsonParams extends JsonPayload {

    private JSONObject json = null;

    public JsonParams() {
        json = new JSONObject();
    }

    @Override
    public final void put(String key, Object value, boolean required,
                          boolean encode) throws SDKException {
        // A missing required value fails before any other check.
        if (required && (value == null)) {
            throw new SDKException(StringDecryptor.decrypt("") + key
                    + StringDecryptor.decrypt(""), null);
        }
        // Null values and values whose text is empty are skipped, so optional blanks never reach
        // the JSON; the encode flag is not used here.
        if ((value == null) || value.toString().equals("")) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // JSONObject.put rejects values such as NaN or infinite doubles; that failure is
            // raised only for required keys, and otherwise the key is left out.
            if (required) {
                throw new SDKException(StringDecryptor.decrypt("")
                        + value + StringDecryptor.decrypt(""), e);
            }
        }
    }

    @Override
    public final void putSet(String key, Set<String> values)
            throws SDKException {
        // A null or empty set adds nothing, whereas QueryParams still records an empty set.
        if ((values == null) || (values.size() <= 0)) {
            return;
        }
        try {
            json.put(key, new JSONArray(values));
        } catch (JSONException e) {
            // ignored
        }
    }

    @Override
    public final String toString() {
        return json.toString();
    }


}
