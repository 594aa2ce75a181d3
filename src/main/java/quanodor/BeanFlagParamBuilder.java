/*
 * Request builder that writes a material's id and a boolean flag into the JSON request body,
 * sending the flag as an integer so that true becomes 1 and false becomes 0.
 */
package quanodor;

import com.belsaren.quanodor.materialugc.bean.MaterialBean;

import org.json.JSONException;
import org.json.JSONObject;

final class BeanFlagParamBuilder implements NetRequests.RequestBuilder {
    final MaterialBean bean;
    final boolean flag;

    BeanFlagParamBuilder(MaterialBean bean, boolean flag) {
        this.bean = bean;
        this.flag = flag;
    }

    @Override
    public final void build(JSONObject data) throws JSONException {
        data.put(StringDecryptor.decrypt(""), this.bean.materialId);
        data.put(StringDecryptor.decrypt(""), this.flag ? 1 : 0);
    }
}
