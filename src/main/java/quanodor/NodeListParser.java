/*
 * Builds a tree of CategoryTree nodes from an array in the response, recursing into each node's
 * child array. With forceSave set, it writes each top-level node and its children through
 * DatabaseSyncHelper. The FilteredNodeSource classes wrap this parser and keep one top-level
 * branch of its result.
 */
package quanodor;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;

public final class NodeListParser implements ResponseParser {
    private final Context context;

    public NodeListParser(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        this.context = context;
    }

    @Override
    public List<CategoryTree> parse(JSONObject data, boolean forceSave) throws JSONException {
        Intrinsics.checkParameterIsNotNull(data, StringDecryptor.decrypt(""));
        String key = StringDecryptor.decrypt("");
        JSONArray array = data.optJSONArray(key);
        ArrayList<CategoryTree> list = new ArrayList<>();
        // A missing array gives an empty list and nothing is saved, even with forceSave.
        if (array != null) {
            ArrayList<CategoryTree> list2 = new ArrayList<>();
            int length = array.length();
            int i = 0;
            while (i < length) {
                // An element that is not a JSON object makes the cast throw ClassCastException,
                // which aborts the parse before any save.
                Object obj = array.get(i);
                if (obj == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }
                list2.add(parseNode((JSONObject) obj));
                i++;
            }
            list = list2;
            // Saving happens only after the whole tree has parsed.
            if (forceSave) {
                saveNodes(list2);
            }
        }
        return list;
    }

    /**
     * For each top-level node, upserts its id and name with a fixed 0, then passes its direct
     * children to syncItems under that id. Deeper levels are stored only as far as syncItems
     * handles the children it receives.
     */
    private final void saveNodes(ArrayList<CategoryTree> data) {
        int length = data.size();
        for (int i = 0; i < length; i++) {
            String key = StringDecryptor.decrypt("");
            Object obj = data.get(i);
            Intrinsics.checkExpressionValueIsNotNull(obj, key);
            CategoryTree node = (CategoryTree) obj;
            int id = node.getId();
            String title = node.getName();
            DatabaseSyncHelper.INSTANCE.upsertItem(context, id, title, 0);
            DatabaseSyncHelper.INSTANCE.syncItems(context, Integer.valueOf(id), node.getChildren());
        }
    }

    /**
     * Recursion depth equals the nesting depth of the input, and there is no depth limit. Missing
     * ids become 0, and missing names become empty strings.
     */
    private final CategoryTree parseNode(JSONObject obj) throws JSONException {
        int id = obj.optInt(StringDecryptor.decrypt(""));
        String name = obj.optString(StringDecryptor.decrypt(""));
        JSONArray children = obj.optJSONArray(StringDecryptor.decrypt(""));
        ArrayList<CategoryTree> childList = new ArrayList<>();
        if (children != null) {
            int length = children.length();
            for (int i = 0; i < length; i++) {
                Object obj2 = children.get(i);
                if (obj2 == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }
                JSONObject dObj = (JSONObject) obj2;
                // Under node 900000 the child 9007 is left out
                if (id != 900000 || dObj.optInt(StringDecryptor.decrypt("")) != 9007) {
                    childList.add(parseNode(dObj));
                }
            }
        }
        String key = StringDecryptor.decrypt("");
        Intrinsics.checkExpressionValueIsNotNull((Object) name, key);
        return new CategoryTree(id, name, childList);
    }
}
