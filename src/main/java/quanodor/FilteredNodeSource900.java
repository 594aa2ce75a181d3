/*
 * Returns the children of the top-level node with id 900000 from a category response. It first
 * checks that the response holds an array under a fixed key. If that array is absent, nothing is
 * parsed or saved and the result is empty. NodeListParser already skips one child of this node
 * while building the tree, so that child never reaches this list.
 */
package quanodor;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class FilteredNodeSource900 implements ResponseParser {
    private final Context context;
    private final int type;
    private NodeListParser parser;

    public FilteredNodeSource900(Context context, int cid) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        this.context = context;
        this.type = cid;
        Context context2 = this.context;
        // One inner parser is built per instance and reused on every parse call.
        this.parser = new NodeListParser(context2);
    }

    @Override
    public List<CategoryTree> parse(JSONObject data, boolean forceSave) throws JSONException {
        Intrinsics.checkParameterIsNotNull(data, StringDecryptor.decrypt(""));
        // This array is only checked for presence. When it is missing, the inner parser is never
        // called, so forceSave stores nothing.
        JSONArray list = data.optJSONArray(StringDecryptor.decrypt(""));
        ArrayList<CategoryTree> realList = new ArrayList<>();
        if (list != null) {
            List<CategoryTree> parentList = null;
            NodeListParser nodeListParser = this.parser;
            if (nodeListParser != null) {
                parentList = nodeListParser.parse(data, forceSave);
            }
            if (parentList != null) {
                int length = parentList.size();
                for (int i = 0; i < length; i++) {
                    CategoryTree categoryTree = parentList.get(i);
                    // The search stops at the first match, so a later top-level node with the same
                    // id is ignored.
                    if (categoryTree.getId() == 900000) {
                        realList.addAll(categoryTree.getChildren());
                        return realList;
                    }
                }
            }
        }
        return realList;
    }
}
