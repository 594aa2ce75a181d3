/*
 * Request builder that puts only the wrapped material's id into the JSON request body under one
 * key; MaterialRepository pairs it with its single-argument submit call.
 */
package quanodor;

import com.belsaren.quanodor.materialugc.bean.MaterialBean;

import org.json.JSONException;
import org.json.JSONObject;

final class BeanIdParamBuilder implements NetRequests.RequestBuilder {
    final MaterialBean bean;

    BeanIdParamBuilder(MaterialBean bean) {
        this.bean = bean;
    }

    @Override
    public final void build(JSONObject data) throws JSONException {
        data.put(StringDecryptor.decrypt(""), this.bean.materialId);
    }
}
