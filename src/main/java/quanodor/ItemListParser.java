/*
 * Parses a response into StickerItem objects, one for each element of an array nested inside a
 * top-level object. Field parsing is left to the StickerItem constructor. A missing object or
 * array gives an empty list, and nothing is saved.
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

public final class ItemListParser implements ResponseParser {
    private final Context context;

    public ItemListParser(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        this.context = context;
    }

    @Override
    public List<StickerItem> parse(JSONObject data, boolean isCache) throws JSONException {
        Intrinsics.checkParameterIsNotNull(data, StringDecryptor.decrypt(""));
        ArrayList<StickerItem> list = new ArrayList<>();
        JSONObject dataObj = data.optJSONObject(StringDecryptor.decrypt(""));
        if (dataObj != null) {
            JSONArray dataArray = dataObj.optJSONArray(StringDecryptor.decrypt(""));
            if (dataArray != null) {
                int length = dataArray.length();
                for (int i = 0; i < length; i++) {
                    // An element that is not a JSON object makes the cast below throw
                    // ClassCastException, which aborts the whole parse.
                    Object obj = dataArray.get(i);
                    if (obj == null) {
                        throw new TypeCastException(StringDecryptor.decrypt(""));
                    }
                    // Any JSONException from the constructor propagates out of parse and no
                    // partial list is returned.
                    StickerItem stickerItem = new StickerItem((JSONObject) obj);
                    list.add(stickerItem);
                }
            }
        }
        return list;
    }
}
