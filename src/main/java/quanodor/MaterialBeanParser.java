/*
 * Parser with a shared instance that builds a single MaterialBean from a JSON object response;
 * MaterialRepository.fetchMaterial uses it for detail requests.
 */
package quanodor;

import com.belsaren.quanodor.materialugc.bean.MaterialBean;

import org.json.JSONException;
import org.json.JSONObject;

final class MaterialBeanParser implements NetRequests.ResponseParser<MaterialBean> {
    public static final MaterialBeanParser INSTANCE = new MaterialBeanParser();

    public final MaterialBean parseMaterialBean(Object data) throws JSONException {
        if (!(data instanceof JSONObject)) {
            // A null, array or other non-object response fails here with a JSONException instead
            // of producing an empty bean.
            throw new JSONException(StringDecryptor.decrypt(""));
        }
        return new MaterialBean((JSONObject) data);
    }

    @Override
    public MaterialBean parse(Object obj) throws JSONException {
        return parseMaterialBean(obj);
    }
}
