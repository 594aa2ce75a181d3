/*
 * Parses one group of stickers from JSON: its id, type, name, icon, description, URL and an array
 * of StickerItem objects. For each parsed item it looks up a cache entry by package name through
 * StoreAccessor, using the application context. When that entry has non-null extra data, the item
 * is marked downloaded and takes that extra as its local file. A null JSON object leaves every
 * field null, including the item list, and the no-argument constructor builds exactly that group.
 */
package quanodor;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belsaren.quanodor.free.store.database.CacheEntry2;
import com.belsaren.quanodor.free.store.database.StoreAccessor;
import kotlin.TypeCastException;

public final class ResourceGroup implements Serializable {
    /**
     * Null when the JSON has no item array; otherwise a new list, which is empty for an empty
     * array.
     */
    private ArrayList<StickerItem> items;
    private Integer groupId;
    private Integer groupType;
    private String groupName;
    private String groupIcon;
    private String groupDesc;
    private String groupUrl;

    public ResourceGroup(JSONObject json) throws JSONException {
        // optInt returns 0 for a missing key, so groupId and groupType are non-null whenever json
        // is.
        this.groupId = json != null ? Integer.valueOf(json.optInt(StringCipher.decrypt(""))) : null;
        this.groupType = json != null ? Integer.valueOf(json.optInt(StringCipher.decrypt(""))) : null;
        this.groupName = json != null ? json.optString(StringCipher.decrypt("")) : null;
        this.groupIcon = json != null ? json.optString(StringCipher.decrypt("")) : null;
        this.groupDesc = json != null ? json.optString(StringCipher.decrypt("")) : null;
        this.groupUrl = json != null ? json.optString(StringCipher.decrypt("")) : null;
        JSONArray array = json != null ? json.optJSONArray(StringCipher.decrypt("")) : null;
        if (array != null) {
            this.items = new ArrayList<>();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                // Each element is cast to JSONObject; any other element type throws
                // ClassCastException and ends construction.
                Object obj = array.get(i);
                if (obj != null) {
                    StickerItem stickerItem = new StickerItem((JSONObject) obj);
                    // Items already kept in the local store are marked as downloaded.
                    StoreAccessor storeAccessor = StoreAccessor.INSTANCE;
                    Context appContext = AppContext.getAppContext();
                    // The lookup runs once for each item, so building a group queries the store
                    // once per sticker.
                    CacheEntry2 entry = storeAccessor.findEntry(appContext, stickerItem.getPackageName());
                    if (!(entry == null || entry.getExtra() == null)) {
                        stickerItem.setDownloaded(true);
                        stickerItem.setLocalFile(entry.getExtra());
                    }
                    ArrayList<StickerItem> list = this.items;
                    if (list != null) {
                        list.add(stickerItem);
                    }
                } else {
                    throw new TypeCastException(StringCipher.decrypt(""));
                }
            }
        }
    }

    public final Integer getGroupId() {
        return this.groupId;
    }

    public final Integer getGroupType() {
        return this.groupType;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    public final String getGroupIcon() {
        return this.groupIcon;
    }

    public final String getGroupDesc() {
        return this.groupDesc;
    }

    public final String getGroupUrl() {
        return this.groupUrl;
    }

    public final ArrayList<StickerItem> getItems() {
        return this.items;
    }

    public ResourceGroup(JSONObject json, int mask, Object marker) throws JSONException {
        // A set bit 1 in mask discards json and builds an all-null group; marker is ignored.
        this((mask & 1) != 0 ? null : json);
    }

    public ResourceGroup() throws JSONException {
        // Mask 1 yields a group with every field null.
        this(null, 1, null);
    }
}
