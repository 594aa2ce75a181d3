/*
 * Turns a response into DownloadRecord groups, each holding MaterialItem2 resources, and can store
 * the batch through DatabaseSyncHelper under the type given at construction. parse walks an array
 * nested inside an object and hands each element to parseGroup. parseGroup reads the group fields,
 * builds its resources with parseResource and picks a cover. parseResource joins the JSON fields
 * with the local cache entry that StoreAccessor finds for the resource id.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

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

public final class GroupListParser implements ResponseParser {
    private final Context context;
    /**
     * Category type used only as the key for syncBatchItems when forceSave is set; it does not
     * affect parsing.
     */
    private final int type;

    public GroupListParser(Context context, int type) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        this.context = context;
        this.type = type;
    }

    @Override
    public List<DownloadRecord> parse(JSONObject data, boolean forceSave) throws JSONException {
        Intrinsics.checkParameterIsNotNull(data, StringDecryptor.decrypt(""));
        ArrayList<DownloadRecord> list = new ArrayList<>();
        // A missing object or array gives an empty list rather than an error. With forceSave, that
        // empty list is still passed to syncBatchItems.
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
                    list.add(parseGroup((JSONObject) obj));
                }
            }
        }
        // Saving runs only after every element has parsed, so an exception partway through stores
        // nothing.
        if (forceSave) {
            DatabaseSyncHelper.INSTANCE.syncBatchItems(context, type, list);
        }
        return list;
    }

    private final DownloadRecord parseGroup(JSONObject r) throws JSONException {
        // optInt returns 0 and optString returns an empty string for missing keys, so a group with
        // absent fields still parses with those defaults.
        int groupId = r.optInt(StringDecryptor.decrypt(""));
        String groupName = r.optString(StringDecryptor.decrypt(""));
        String iconUrl = r.optString(StringDecryptor.decrypt(""));
        String groupDesc = r.optString(StringDecryptor.decrypt(""));
        String groupCover = r.optString(StringDecryptor.decrypt(""));
        JSONArray groupItems = r.optJSONArray(StringDecryptor.decrypt(""));
        ArrayList<MaterialItem2> groupList = new ArrayList<>();
        if (groupItems != null) {
            int length = groupItems.length();
            for (int i = 0; i < length; i++) {
                Object obj = groupItems.get(i);
                if (obj == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }
                groupList.add(parseResource((JSONObject) obj));
            }
        }
        // An empty group cover falls back to the cover of the first resource. For example, an
        // empty cover with two resources takes the first one's cover. With no resources, the cover
        // stays empty.
        String cover = groupCover;
        if (TextUtils.isEmpty(cover) && !groupList.isEmpty()) {
            MaterialItem2 first = groupList.get(0);
            cover = first.getCover();
        }

        Intrinsics.checkExpressionValueIsNotNull((Object) groupName, StringDecryptor.decrypt(""));
        Intrinsics.checkExpressionValueIsNotNull((Object) cover, StringDecryptor.decrypt(""));
        Intrinsics.checkExpressionValueIsNotNull((Object) iconUrl, StringDecryptor.decrypt(""));
        Intrinsics.checkExpressionValueIsNotNull((Object) groupDesc, StringDecryptor.decrypt(""));
        return new DownloadRecord(groupId, groupName, cover, iconUrl, groupDesc, groupList);
    }

    private final MaterialItem2 parseResource(JSONObject r) {
        // The numeric id becomes text, so a missing id becomes "0". That text is also the key for
        // the cache lookup below.
        String id = String.valueOf(r.optInt(StringDecryptor.decrypt("")));
        String name = r.optString(StringDecryptor.decrypt(""));
        String des = r.optString(StringDecryptor.decrypt(""));
        int updateDate = r.optInt(StringDecryptor.decrypt(""));
        String previewUrl = r.optString(StringDecryptor.decrypt(""));
        Intrinsics.checkExpressionValueIsNotNull((Object) previewUrl, StringDecryptor.decrypt(""));
        String iconUrl = r.optString(StringDecryptor.decrypt(""));
        Intrinsics.checkExpressionValueIsNotNull((Object) iconUrl, StringDecryptor.decrypt(""));
        int kind = r.optInt(StringDecryptor.decrypt(""));
        String downloadUrl = r.optString(StringDecryptor.decrypt(""));
        Intrinsics.checkExpressionValueIsNotNull((Object) downloadUrl, StringDecryptor.decrypt(""));
        String orgVersionString = r.optString(StringDecryptor.decrypt(""));
        Intrinsics.checkExpressionValueIsNotNull(orgVersionString, StringDecryptor.decrypt(""));
        // A version string that does not yield an integer part throws NumberFormatException here.
        // Nothing in this class catches it, so one bad resource aborts the whole response.
        int versionCode = parseVersionCode(orgVersionString);
        orgVersionString = r.optString(StringDecryptor.decrypt(""));
        Intrinsics.checkExpressionValueIsNotNull((Object) orgVersionString, StringDecryptor.decrypt(""));
        String versionName = parseVersionName(orgVersionString);
        int categoryId = r.optInt(StringDecryptor.decrypt(""));

        // A kind of 1 or 2 maps to the two special kinds. Any other value, including 0 for a
        // missing key, gives NORMAL.
        ItemKind itemKind = ItemKind.NORMAL;
        if (kind == 1) {
            itemKind = ItemKind.KIND_ONE;
        } else if (kind == 2) {
            itemKind = ItemKind.KIND_TWO;
        }

        // With no cache entry, the item is not marked local, its path is empty and the category
        // comes from the JSON. A non-blank extra marks the item as local and supplies its path. A
        // blank extra on a complete entry resets the category to 0.
        CacheEntry2 entry = StoreAccessor.INSTANCE.findEntry(context, id);
        boolean entryValid = false;
        String entryPath = "";
        if  (entry != null) {
            CharSequence local = entry.getExtra();
            if (local == null || StringsKt.isBlank(local)) {
                if (entry.getComplete()) {
                    categoryId = 0;
                }
            } else {
                entryPath = entry.getExtra();
                // getExtra is read again after the blank check; this guard keeps the stored path
                // non-null.
                if (entryPath == null) {
                    entryPath = "";
                }
                entryValid = true;
            }
        }

        Intrinsics.checkExpressionValueIsNotNull((Object) des, StringDecryptor.decrypt(""));
        Intrinsics.checkExpressionValueIsNotNull((Object) name, StringDecryptor.decrypt(""));
        return new MaterialItem2(id, versionCode, versionName, updateDate, downloadUrl, previewUrl, iconUrl, des, name, entryValid, entryPath, itemKind, categoryId);
    }

    /**
     * Splits the string on a separator. With three or more parts the second part is the code,
     * otherwise the first. For example, three parts with "12" in the middle give 12, and a single
     * part "7" gives 7.
     */
    private final int parseVersionCode(String orgVersion) {
        List verParts = StringsKt.split(orgVersion, new String[]{StringDecryptor.decrypt("")}, false, 0);
        if (verParts.size() >= 3) {
            return Integer.parseInt((String) verParts.get(1));
        }
        return Integer.parseInt((String) verParts.get(0));
    }

    /**
     * Uses the same part choice as parseVersionCode but returns the text without parsing it, so a
     * non-numeric name is accepted here.
     */
    private final String parseVersionName(String orgVersion) {
        List verParts = StringsKt.split(orgVersion, new String[]{StringDecryptor.decrypt("")}, false, 0);
        if (verParts.size() >= 3) {
            return (String) verParts.get(1);
        }
        return (String) verParts.get(0);
    }
}
