/*
 * Request builder for a material report, writing the material's id, the category and the detail
 * text into the JSON body. A null category or detail leaves that key out, because JSONObject.put
 * with a null value removes the mapping.
 */
package quanodor;

import com.belsaren.quanodor.materialugc.bean.MaterialBean;

import org.json.JSONException;
import org.json.JSONObject;

final class ReportParamBuilder implements NetRequests.RequestBuilder {
    final MaterialBean bean;
    final String category;
    final String detail;

    ReportParamBuilder(MaterialBean bean, String category, String detail) {
        this.bean = bean;
        this.category = category;
        this.detail = detail;
    }

    @Override
    public final void build(JSONObject data) throws JSONException {
        data.put(StringDecryptor.decrypt(""), this.bean.materialId);
        data.put(StringDecryptor.decrypt(""), this.category);
        data.put(StringDecryptor.decrypt(""), this.detail);
    }
}
