/*
 * Holds one filter entry's metadata and list state. It is filled either from a JSON record by the
 * three-argument constructor or field by field from a Parcel through CREATOR. writeToParcel and
 * CREATOR's readFromParcel must keep the same field order, since a Parcel is read back by
 * position. md5, iconType, iconUrl, downloading and downloadProgress are not part of that round
 * trip and come back at their defaults. equals treats two entries as the same filter when filterId
 * and name match.
 */
package com.camera.lite.business.filter;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import quanodor.StringDecryptor;

/**
 * Filter 滤镜
 *
 */
public class Filter implements Parcelable {
    /** 滤镜文件夹名字 */
    public String folder;
    /** 名称 */
    public String name;

    /** 序号 */
    public int position;
    /** 排序 */
    public int sortOrder;

    /** 分类ID */
    public int category;
    /** 是否是VIP滤镜 */
    public boolean vip;
    /** 标签ID */
    public int tagId;

    public int filterId;
    /** 滤镜描述 */
    public String description;
    /** 滤镜标题 */
    public String title;
    /** 滤镜状态 */
    public int state;
    /** 是否被选中 */
    public boolean selected;
    public int count;

    /** 缩略图地址 */
    public String thumbUrl;
    public String md5;

    public String packageUrl;

    /** 文件名字 */
    public String fileName;

    /** Icon: 0 a bundled drawable, 1 the image at iconUrl. */
    public int iconType;
    public String iconUrl;
    /** Download state shown in the filter list. */
    public boolean downloading;
    public int downloadProgress;

    @Override
    public String toString() {
        // Builds a readable dump of the identifying and download fields, with string values
        // wrapped in single quotes and a closing brace at the end.
        return StringDecryptor.decrypt("")
                + filterId
                + StringDecryptor.decrypt("")
                + name
                + "'"
                + StringDecryptor.decrypt("")
                + fileName
                + "'"
                + StringDecryptor.decrypt("")
                + folder
                + "'"
                + StringDecryptor.decrypt("")
                + category
                + StringDecryptor.decrypt("")
                + thumbUrl
                + "'"
                + StringDecryptor.decrypt("")
                + packageUrl
                + "'"
                + StringDecryptor.decrypt("")
                + md5
                + "'"
                + StringDecryptor.decrypt("")
                + state
                + "}";
    }

    /**
     * A null json returns at once and leaves every field at its default, position and folder
     * included, so the caller gets an empty Filter rather than an exception.
     */
    public Filter(JSONObject json, int position, String folder) {
        if (json == null) return;
        this.position = position;
        this.folder = folder;
        this.filterId = json.optInt(StringDecryptor.decrypt(""));
        this.name = json.optString(StringDecryptor.decrypt(""));
        this.title = json.optString(StringDecryptor.decrypt(""));
        this.description = json.optString(StringDecryptor.decrypt(""));
        // optInt yields 0 for a missing key, so vip is true only when the key holds exactly 1.
        this.vip = json.optInt(StringDecryptor.decrypt("")) == 1;
        this.sortOrder = json.optInt(StringDecryptor.decrypt(""));
        this.tagId = json.optInt(StringDecryptor.decrypt(""));
        // state is set to 1 for every JSON-built filter, whatever the record contains.
        this.state = 1;
        this.iconUrl = json.optString(StringDecryptor.decrypt(""));
        // optString gives an empty string for a missing key, so a record without an icon URL gets
        // iconType 0 and the bundled drawable.
        this.iconType = android.text.TextUtils.isEmpty(this.iconUrl) ? 0 : 1;
    }

    public Filter() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Filter) {
            Filter p = (Filter) obj;
            // Only filterId and name are compared; folder, state, selection and download fields do
            // not affect equality.
            if (p.filterId == filterId && p.name.equals(name)) return true;
        }
        return false;
    }

    public static final Parcelable.Creator<Filter> CREATOR = new Parcelable.Creator<Filter>() {
        public Filter createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        public Filter[] newArray(int size) {
            return newFilterArray(size);
        }

        private Filter[] newFilterArray(int size) {
            return new Filter[size];
        }

        // Reads fields in exactly the order writeToParcel writes them, with ints and strings
        // interleaved, so moving one read shifts every later field onto the wrong value.
        private Filter readFromParcel(Parcel in) {
            Filter filter = new Filter();
            filter.filterId = in.readInt();
            filter.category = in.readInt();
            filter.name = in.readString();
            filter.folder = in.readString();
            filter.fileName = in.readString();
            filter.state = in.readInt();
            filter.thumbUrl = in.readString();
            filter.packageUrl = in.readString();
            filter.title = in.readString();
            filter.description = in.readString();
            // Booleans travel as ints, 1 for true and 0 for false; vip written as 1 reads back as
            // true, and any other value reads back as false.
            filter.vip =  in.readInt() == 1;
            filter.sortOrder = in.readInt();
            filter.tagId = in.readInt();
            filter.position = in.readInt();
            filter.selected = in.readInt() == 1;
            filter.count = in.readInt();
            return filter;
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Any field added here needs a matching read at the same position in CREATOR's readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(filterId);
        dest.writeInt(category);
        dest.writeString(name);
        dest.writeString(folder);
        dest.writeString(fileName);
        dest.writeInt(state);
        dest.writeString(thumbUrl);
        dest.writeString(packageUrl);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(vip?1:0);
        dest.writeInt(sortOrder);
        dest.writeInt(tagId);
        dest.writeInt(position);
        dest.writeInt(selected?1:0);
        dest.writeInt(count);
    }
}
