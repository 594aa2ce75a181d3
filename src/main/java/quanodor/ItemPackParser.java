/*
 * Parses a nested array into ResourceGroup objects built from each element. When forceSave is set,
 * it stores the list under the constructor's type through DatabaseSyncHelper.syncPlans.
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

public final class ItemPackParser implements ResponseParser {
    private final Context context;
    private final int type;

    public ItemPackParser(Context context, int type) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        this.context = context;
        this.type = type;
    }

    @Override
    public List<ResourceGroup> parse(JSONObject data, boolean forceSave) throws JSONException {
        Intrinsics.checkParameterIsNotNull(data, StringDecryptor.decrypt(""));
        ArrayList<ResourceGroup> list = new ArrayList<>();
        // A missing object or array gives an empty list rather than an error.
        JSONObject dataObj = data.optJSONObject(StringDecryptor.decrypt(""));
        if (dataObj != null) {
            JSONArray dataArray = dataObj.optJSONArray(StringDecryptor.decrypt(""));
            if (dataArray != null) {
                int length = dataArray.length();
                for (int i = 0; i < length; i++) {
                    // An element that is not a JSON object makes the cast below throw
                    // ClassCastException, which aborts the parse before anything is saved.
                    Object obj1 = dataArray.get(i);
                    if (obj1 == null) {
                        throw new TypeCastException(StringDecryptor.decrypt(""));
                    }
                    ResourceGroup resourceGroup = new ResourceGroup((JSONObject) obj1);
                    list.add(resourceGroup);
                }
                // The sync sits inside the array check, so a response without the array never
                // triggers a sync, not even an empty one.
                if (forceSave) {
                    DatabaseSyncHelper.INSTANCE.syncPlans(context, type, list);
                }
            }
        }
        return list;
    }
}
