/*
 * Parses a JSON object response into a MaterialPage holding two lists, summaries and materials,
 * each read from its own array field. Both arrays go through the same steps. A missing, non-array
 * or empty field yields null, not an empty list, so users of the page must null-check both.
 * Elements that are not JSON objects are skipped silently, so a list can be shorter than its
 * source array, or empty yet non-null. Input that is not a JSONObject throws JSONException.
 */
package quanodor;

import com.belsaren.quanodor.materialugc.bean.MaterialBean;
import com.belsaren.quanodor.materialugc.bean.MaterialPage;
import com.belsaren.quanodor.materialugc.bean.MaterialSummary;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MaterialListsParser implements NetRequests.ResponseParser<MaterialPage> {
    public static final MaterialListsParser INSTANCE = new MaterialListsParser();

    public final MaterialPage parseMaterialLists(Object data) throws JSONException {
        ArrayList<MaterialSummary> summaries;
        ArrayList<MaterialBean> materials;
        if (data instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) data;
            JSONArray summaryArray = jsonObject.optJSONArray(StringDecryptor.decrypt(""));
            // optJSONArray returns null for an absent or non-array value, and instanceof is false
            // for null, so this one test covers missing, wrong-type and empty arrays.
            if (!(summaryArray instanceof JSONArray) || summaryArray.length() <= 0) {
                summaries = null;
            } else {
                ArrayList<MaterialSummary> list = new ArrayList<>(summaryArray.length());
                int length = summaryArray.length();
                for (int i = 0; i < length; i++) {
                    // optJSONObject yields null for non-object entries, so an array like [{...},
                    // 3, {...}] produces two summaries with no error.
                    JSONObject summaryObject = summaryArray.optJSONObject(i);
                    if (summaryObject instanceof JSONObject) {
                        list.add(new MaterialSummary(summaryObject));
                    }
                }
                summaries = list;
            }
            JSONArray materialArray = jsonObject.optJSONArray(StringDecryptor.decrypt(""));
            // Same rules as the summary array: no usable entries here leaves materials null.
            if (!(materialArray instanceof JSONArray) || materialArray.length() <= 0) {
                materials = null;
            } else {
                materials = new ArrayList<>(materialArray.length());
                int length = materialArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject materialObject = materialArray.optJSONObject(i);
                    if (materialObject instanceof JSONObject) {
                        materials.add(new MaterialBean(materialObject));
                    }
                }
            }
            // Either list argument may be null here, independently of the other.
            return new MaterialPage(summaries, materials);
        }
        throw new JSONException(StringDecryptor.decrypt(""));
    }

    @Override
    public MaterialPage parse(Object obj) throws JSONException {
        return parseMaterialLists(obj);
    }
}
