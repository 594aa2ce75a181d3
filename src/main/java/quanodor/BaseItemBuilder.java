/*
 * Turns a server list answer into items: parse walks the objects under "data" -> "list", wraps
 * each in a BuilderData view and lets the subclass's createItem build the item from it.
 * BuilderData only reads fields of its JSON object, so a subclass picks the fields it needs.
 */
package quanodor;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reads the items of a list answer ("data" -> "list") into {@link BuilderData} and lets the subclass make its item of each. */
public abstract class BaseItemBuilder<T> implements ResponseParser {
    protected final Context context;

    public BaseItemBuilder(Context context) {
        this.context = context;
    }

    public abstract Object createItem(BuilderData data);

    @Override
    public List<?> parse(JSONObject jObj, boolean isParseAll) throws JSONException {
        List<Object> items = new ArrayList<>();
        JSONObject data = jObj.optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("list");
        if (list == null) {
            return items;
        }
        for (int i = 0; i < list.length(); i++) {
            // Entries that are not JSON objects, such as numbers or nulls, are skipped, so the
            // result can be shorter than the array.
            JSONObject json = list.optJSONObject(i);
            if (json != null) {
                items.add(createItem(new BuilderData(json)));
            }
        }
        return items;
    }

    /** One item of the answer. */
    public class BuilderData {
        private final JSONObject json;

        public BuilderData(JSONObject json) {
            this.json = json;
        }

        public String getPackageName() {
            return json.optString("package_name");
        }

        public String getPreviewUrl() {
            return json.optString("preview_url");
        }

        public String getIconUrl() {
            return json.optString("icon_url");
        }

        public String getMd5() {
            return json.optString("md5");
        }

        public String getLocalPath() {
            return json.optString("local_path");
        }

        public String getZipUrl() {
            return json.optString("zip_url");
        }

        public boolean getDownloaded() {
            return json.optBoolean("downloaded");
        }

        public String getLocalFile() {
            return json.optString("local_file");
        }
    }
}
