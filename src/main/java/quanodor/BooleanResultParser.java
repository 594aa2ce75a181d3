/*
 * Parser that turns a JSON object response into a Boolean by reading one integer field: any
 * nonzero value gives true and zero gives false.
 */
package quanodor;

import org.json.JSONException;
import org.json.JSONObject;

public final class BooleanResultParser implements NetRequests.ResponseParser<Boolean> {
    BooleanResultParser() {
    }

    public Boolean parseBoolean(Object data) throws JSONException {
        if (data instanceof JSONObject) {
            // getInt throws JSONException when the field is absent or not numeric, so a missing
            // result fails instead of reading as false.
            return Boolean.valueOf(((JSONObject) data).getInt(StringDecryptor.decrypt("")) != 0);
        }
        // A null, array or other non-object response is rejected here.
        throw new JSONException(StringDecryptor.decrypt(""));
    }

    @Override
    public Boolean parse(Object obj) throws JSONException {
        return parseBoolean(obj);
    }
}
