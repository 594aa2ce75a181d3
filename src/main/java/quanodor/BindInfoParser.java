/*
 * Turns a response into a BindInfo by reading one nested JSON object from the json field that
 * AbstractResponseParser already holds. parseBody delegates straight to this.
 */
package quanodor;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.n.account.core.model.BindInfo;

public class BindInfoParser extends AbstractResponseParser{
    @Override
    public Object parseBody(String callback) throws ApiException2 {
        return parseBindInfo(callback);
    }

    public BindInfoParser(Context context) {
        super(context);
    }

    /**
     * Returns null when json is null, and also when getJSONObject throws because the nested object
     * is missing or malformed.
     */
    public BindInfo parseBindInfo(String callback) throws ApiException2 {
        if (null == json){
            return null;
        }
        try {
            JSONObject jsonObject = json.getJSONObject(StringDecryptor.decrypt(""));
            return BindInfo.fromJson(jsonObject);
        } catch (JSONException e) {
            // malformed bind info yields no result
        }
        return null;
    }
}
