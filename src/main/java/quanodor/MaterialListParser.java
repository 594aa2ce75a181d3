/*
 * Parses a response into MaterialItem2 entries, one for each object in an array nested inside a
 * top-level object. Each entry is marked with its local cache state from StoreAccessor, looked up
 * by resource id. When built with forceDefault, every item gets the FORCED kind whatever the
 * response says. Nothing is written to storage here, and the two private helpers at the end turn
 * version strings into a code and a name.
 */
package quanodor;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belsaren.quanodor.free.store.database.CacheEntry2;
import com.belsaren.quanodor.free.store.database.StoreAccessor;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MaterialListParser implements ResponseParser {
    /**
     * When true, this overrides the kind read from each resource.
     */
    private final boolean forceDefault;
    private final Context context;

    public MaterialListParser(Context context, boolean forceDefault) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        this.context = context;
        this.forceDefault = forceDefault;
    }

    @Override
    public List<MaterialItem2> parse(JSONObject data, boolean z) throws JSONException {
        Intrinsics.checkParameterIsNotNull(data, StringDecryptor.decrypt(""));
        ArrayList<MaterialItem2> list = new ArrayList<>();
        // A missing object or array gives an empty list rather than an error.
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
                    list.add(parseResource((JSONObject) obj));
                }
            }
        }
        return list;
    }

    private final MaterialItem2 parseResource(JSONObject r) {
        // The numeric id becomes text, so a missing id becomes "0". That text is also the cache
        // lookup key.
        String id = String.valueOf(r.optInt(StringDecryptor.decrypt("")));
        String name = r.optString(StringDecryptor.decrypt(""));
        String des = r.optString(StringDecryptor.decrypt(""));
        int updateDate = r.optInt(StringDecryptor.decrypt(""));
        String previewUrl = r.optString(StringDecryptor.decrypt(""));
        Intrinsics.checkExpressionValueIsNotNull((Object) previewUrl, StringDecryptor.decrypt(""));
        String iconUrl = r.optString(StringDecryptor.decrypt(""));
        Intrinsics.checkExpressionValueIsNotNull((Object) iconUrl, StringDecryptor.decrypt(""));
        String downloadUrl = r.optString(StringDecryptor.decrypt(""));
        Intrinsics.checkExpressionValueIsNotNull((Object) downloadUrl, StringDecryptor.decrypt(""));
        int kind = r.optInt(StringDecryptor.decrypt(""));
        String orgVersionString = r.optString(StringDecryptor.decrypt(""));
        Intrinsics.checkExpressionValueIsNotNull((Object) (orgVersionString), StringDecryptor.decrypt(""));
        // A version string that does not yield an integer part throws NumberFormatException, which
        // aborts the whole parse.
        int versionCode = this.parseVersionCode(orgVersionString);
        orgVersionString = r.optString(StringDecryptor.decrypt(""));
        Intrinsics.checkExpressionValueIsNotNull((Object) (orgVersionString), StringDecryptor.decrypt(""));
        String versionName = this.parseVersionName(orgVersionString);
        int categoryId = r.optInt(StringDecryptor.decrypt(""));
        ItemKind itemKind = ItemKind.NORMAL;
        // A kind of 1 or 2 maps to the two special kinds. Any other value, including 0 for a
        // missing key, gives NORMAL.
        if (kind == 1) itemKind = ItemKind.KIND_ONE;
        else if (kind == 2) itemKind = ItemKind.KIND_TWO;

        // This check runs after the mapping, so it always wins. For example, kind 1 with
        // forceDefault set gives FORCED.
        if (this.forceDefault) itemKind = ItemKind.FORCED;

        // With no cache entry, the item is not marked local, its extra is empty and the category
        // comes from the JSON. A non-blank extra marks the item as local and keeps the extra. A
        // blank extra on a complete entry resets the category to 0.
        CacheEntry2 entry = StoreAccessor.INSTANCE.findEntry(this.context, id);
        String extra = "";
        boolean extraValid = false;
        if (entry != null) {
            CharSequence info = entry.getExtra();
            if (info == null || StringsKt.isBlank(info)) {
                if (entry.getComplete()) {
                    categoryId = 0;
                }
            } else {
                extra = entry.getExtra();
                if (extra == null) extra = "";
                extraValid = true;
            }
        }

        Intrinsics.checkExpressionValueIsNotNull((Object) des, StringDecryptor.decrypt(""));
        Intrinsics.checkExpressionValueIsNotNull((Object) name, StringDecryptor.decrypt(""));
        return new MaterialItem2(id, versionCode, versionName, updateDate, downloadUrl, previewUrl, iconUrl, des, name, extraValid, extra, itemKind, categoryId);
    }

    /**
     * Splits the string on a separator. With three or more parts the second part is parsed as the
     * code, otherwise the first. For example, three parts with "5" in the middle give 5.
     */
    private final int parseVersionCode(String orgVersion) {
        List verParts = StringsKt.split(orgVersion, new String[]{StringDecryptor.decrypt("")}, (boolean) false, 0);
        if (verParts.size() >= 3) {
            return Integer.parseInt((String) verParts.get(1));
        }
        return Integer.parseInt((String) verParts.get(0));
    }

    /**
     * Uses the same part choice as parseVersionCode but returns the text without parsing it.
     */
    private final String parseVersionName(String orgVersion) {
        List verParts = StringsKt.split(orgVersion, new String[]{StringDecryptor.decrypt("")}, (boolean) false, 0);
        if (verParts.size() >= 3) {
            return (String) verParts.get(1);
        }
        return (String) verParts.get(0);
    }
}
