/*
 * Describes one downloadable material entry, built from explicit values, from a local path, or
 * from a JSON object, and Serializable so it can be passed whole. The main constructor decides
 * isLocal: an entry whose status is 0 or less counts as local, and otherwise ResourceStore is
 * asked whether a resource exists for localPath. The JSON constructor reads values through
 * optString and optInt, so absent keys give empty strings or 0 instead of exceptions, and then
 * fills tags, thumbnail size, rank and type. equals compares only localPath, so entries with the
 * same path are equal whatever their other fields.
 */
package quanodor;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import com.belsaren.quanodor.free.resource.database.ResourceStore;

public class MaterialItem2 implements Serializable {
    private final int count;
    private final String cover;
    private final String desc;
    private final String extra;
    private final ItemKind category;
    private final int index;
    /**
     * Set by the main constructor from status and the resource store; setLocal can overwrite it
     * later.
     */
    private boolean isLocal;
    /**
     * Only the (localPath, isNew) constructor sets this; otherwise it stays false.
     */
    private boolean isNew;
    private String localPath;
    /**
     * Starts as DEFAULT in every constructor and changes only in the JSON one.
     */
    private MaterialType type;
    private String url;
    private String icon;
    private String summary;
    private String title;
    private boolean isVip;
    /**
     * Tags, thumbnail size and rank stay null or 0 unless the JSON constructor fills them.
     */
    private String tags;
    private int thumbWidth;
    private int thumbHeight;
    private int rank;
    private int status;

    public MaterialItem2(String localPath, int index, String title, int count, String url, String icon, String cover, String desc, String extra, boolean isVip, String summary, ItemKind category, int status) {
        this.type = MaterialType.DEFAULT;
        this.localPath = localPath;
        this.index = index;
        this.title = title;
        this.count = count;
        this.url = url;
        this.icon = icon;
        this.cover = cover;
        this.desc = desc;
        this.extra = extra;
        this.isVip = isVip;
        this.summary = summary;
        this.category = category;
        this.status = status;
        // Example: status 0 or -1 gives true with no lookup, while status 2 takes the answer of
        // ResourceStore.hasResource(localPath).
        this.isLocal = status <= 0 ? true : ResourceStore.hasResource(localPath);
    }

    public final void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public final String getLocalPath() {
        return this.localPath;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getCover() {
        return this.cover;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    public final boolean isVip() {
        return this.isVip;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final ItemKind getCategory() {
        return this.category;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public final boolean isLocal() {
        return this.isLocal;
    }

    public final boolean isNew() {
        return this.isNew;
    }

    public final String getTags() {
        return this.tags;
    }

    public final int getThumbWidth() {
        return this.thumbWidth;
    }

    public final int getThumbHeight() {
        return this.thumbHeight;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final int getRank() {
        return this.rank;
    }

    public final MaterialType getType() {
        return this.type;
    }

    public MaterialItem2(String localPath, String summary, ItemKind category) {
        // Status 0, so isLocal is true without asking the store.
        this(localPath, 0, "", 0, "", "", "", "", "", false, summary, category, 0);
    }

    public MaterialItem2(String localPath, boolean isNew) {
        this(localPath, 0, "", 0, "", "", "", "", "", false, "", ItemKind.DEFAULT, 0);
        // isNew is assigned after delegation because the main constructor does not take it.
        this.isNew = isNew;
    }

    public MaterialItem2(JSONObject json, int index, String title) {
        // localPath, icon, desc and extra come from the JSON, while index and title come from the
        // caller and count is 0. Status is 1 when one looked-up int equals 1 and a second is 0 or
        // less, and otherwise it is a third int. Any status above 0 makes the main constructor
        // query the store.
        this(json.optString(StringCipher.decrypt("")), index, title, 0, "", json.optString(StringCipher.decrypt("")), "",
                json.optString(StringCipher.decrypt("")), json.optString(StringCipher.decrypt("")), false, "", ItemKind.DEFAULT,
                json.optInt(StringCipher.decrypt("")) == 1 && json.optInt(StringCipher.decrypt("")) <= 0 ? 1
                        : json.optInt(StringCipher.decrypt("")));
        this.tags = json.optString(StringCipher.decrypt(""));
        // Missing or invalid thumbnail sizes fall back to 120 x 160.
        this.thumbWidth = json.optInt(StringCipher.decrypt(""));
        // optInt yields 0 for a missing or non-numeric value, and this test catches that together
        // with negatives.
        if (this.thumbWidth <= 0) {
            this.thumbWidth = 120;
        }
        this.thumbHeight = json.optInt(StringCipher.decrypt(""));
        if (this.thumbHeight <= 0) {
            this.thumbHeight = 160;
        }
        this.rank = json.optInt(StringCipher.decrypt(""));
        // The type is read only when a further flag equals 1; codes 1 to 4 pick TYPE_1 to TYPE_4,
        // and 0 or any other code picks DEFAULT.
        if (json.optInt(StringCipher.decrypt("")) == 1) {
            switch (json.optInt(StringCipher.decrypt(""))) {
                case 0:
                    this.type = MaterialType.DEFAULT;
                    break;
                case 1:
                    this.type = MaterialType.TYPE_1;
                    break;
                case 2:
                    this.type = MaterialType.TYPE_2;
                    break;
                case 3:
                    this.type = MaterialType.TYPE_3;
                    break;
                case 4:
                    this.type = MaterialType.TYPE_4;
                    break;
                default:
                    this.type = MaterialType.DEFAULT;
                    break;
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Other types and the same instance fall back to Object identity; two MaterialItem2
        // objects are equal when their localPath values are, including both null.
        if (!(obj instanceof MaterialItem2) || this == obj) {
            return super.equals(obj);
        }
        return Intrinsics.areEqual(this.localPath, ((MaterialItem2) obj).localPath);
    }
}
