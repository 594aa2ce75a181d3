/*
 * Parses a category response with a NodeListParser and returns only the children of the top-level
 * node whose id is 1100000. If no such node exists, it returns an empty list. The save flag goes
 * straight to the inner parser, so a save covers the whole tree and not just this branch.
 */
package quanodor;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class FilteredNodeSource1100 implements ResponseParser {
    private final Context context;
    private NodeListParser parser;

    public FilteredNodeSource1100(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        this.context = context;
        Context context2 = this.context;
        // One inner parser is built per instance and reused on every parse call.
        this.parser = new NodeListParser(context2);
    }

    @Override
    public List<CategoryTree> parse(JSONObject data, boolean forceSave) throws JSONException {
        Intrinsics.checkParameterIsNotNull(data, StringDecryptor.decrypt(""));
        ArrayList<CategoryTree> list = new ArrayList<>();
        List<CategoryTree> list2 = null;
        NodeListParser nodeListParser = this.parser;
        if (nodeListParser != null) {
            list2 = nodeListParser.parse(data, forceSave);
        }
        if (list2 != null) {
            int length = list2.size();
            for (int i = 0; i < length; i++) {
                CategoryTree categoryTree = list2.get(i);
                // The search stops at the first match, so a later top-level node with the same id
                // is ignored.
                if (categoryTree.getId() == 1100000) {
                    list.addAll(categoryTree.getChildren());
                    return list;
                }
            }
        }
        return list;
    }
}
