/*
 * Holds one material record and builds it from explicit values, from a Parcel, from a JSONObject
 * or from an id alone. Every route ends in the full constructor. The Parcel and JSON constructors
 * then overwrite fields that the delegated call left at their defaults: position, user, shareUrl,
 * language and tags. writeToParcel writes fields in exactly the order MaterialBean(Parcel) reads
 * them, so the two must change together. The UserProfile methods reuse existing fields (selected,
 * user, fileSize, tags) rather than adding state, and toSummary copies a subset of fields into a
 * StickerItem.
 */
package com.belsaren.quanodor.materialugc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.util.CollectionUtils;
import com.belsaren.quanodor.ugc.bean.User;
import com.belsaren.quanodor.ugc.bean.UserProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StickerItem;
import quanodor.StringDecryptor;

public final class MaterialBean implements Parcelable, UserProfile {

    /**
     * Android uses this to rebuild beans from a Parcel; it is built with a null marker that its
     * constructor ignores.
     */
    public static final MaterialBeanCreator CREATOR = new MaterialBeanCreator(null);

    public long materialId;
    private String title;
    private String description;
    private double score;
    private String coverUrl;
    private String thumbUrl;
    private String previewUrl;
    private long downloadCount;
    private long likeCount;
    private String author;
    private long createTime;
    private String tag;
    private int width;
    private int pageCount;
    private boolean favorite;
    private long fileSize;
    private int type;
    private User user;
    private String shareUrl;
    private long updateTime;
    private String language;
    private int status;
    /**
     * Every constructor sets this to 0. Only the Parcel constructor can leave it null afterwards,
     * when the value read back is not an Integer.
     */
    private Integer position;
    /**
     * Shared flag: isLiked/setLiked and isEnabled/setEnabled all read and write this one field.
     */
    public boolean selected;
    private Object extra;
    /**
     * Final reference, so every change happens in place. getTags and getTags2 return this live
     * list, and the constructors store the list they are given without copying it.
     */
    private final List<String> tags;

    public final double getScore() {
        return score;
    }

    public final String getTitle() {
        return title;
    }

    public final String getPreviewUrl() {
        return previewUrl;
    }

    /** The material's picture as the feed shows it. */
    public final String getImageUrl() {
        return coverUrl;
    }

    /** Width to height of the material's picture; 0 when unknown. */
    public final double getAspectRatio() {
        // The divisor is pageCount, not a height field. For example, width 1080 and pageCount 1920
        // give 0.5625. A pageCount of 0 or below returns 0 instead of Infinity or NaN.
        return pageCount > 0 ? (double) width / pageCount : 0;
    }

    public final String getKeyword() {
        return tag;
    }

    public final int getCategoryId() {
        return type;
    }

    /** Price in credits (the score field). */
    public final double getPrice() {
        return score;
    }

    public final boolean isLiked() {
        return selected;
    }

    public final void setLiked(boolean liked) {
        this.selected = liked;
    }

    public final String getCoverUrl() {
        return coverUrl;
    }

    public final String getThumbUrl() {
        return thumbUrl;
    }

    public final void setDownloadCount(long downloadCount) {
        this.downloadCount = downloadCount;
    }

    public final long getDownloadCount() {
        return downloadCount;
    }

    public final long getLikeCount() {
        return likeCount;
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final String getTag() {
        return tag;
    }

    public final int getPageCount() {
        return pageCount;
    }

    public final void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public final boolean isFavorite() {
        return favorite;
    }

    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public final long getFileSize() {
        return fileSize;
    }

    public MaterialBean(long materialId, String title, String description, double score, String coverUrl, String thumbUrl, String previewUrl, long downloadCount, long likeCount, String author, long createTime, String tag, int width, int pageCount, boolean favorite, boolean selected, long fileSize, int type, User user, String shareUrl, long updateTime, String language, int status, Object extra, List<String> tags) {
        // The eight String and List parameters checked here must be non-null or Intrinsics throws
        // before any field is set. user, shareUrl, language and extra may be null.
        Intrinsics.checkNotNullParameter(title, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(description, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(coverUrl, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(thumbUrl, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(previewUrl, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(author, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(tag, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(tags, StringDecryptor.decrypt(""));
        this.materialId = materialId;
        this.title = title;
        this.description = description;
        this.score = score;
        this.coverUrl = coverUrl;
        this.thumbUrl = thumbUrl;
        this.previewUrl = previewUrl;
        this.downloadCount = downloadCount;
        this.likeCount = likeCount;
        this.author = author;
        this.createTime = createTime;
        this.tag = tag;
        this.width = width;
        this.pageCount = pageCount;
        this.favorite = favorite;
        this.selected = selected;
        this.fileSize = fileSize;
        this.type = type;
        this.user = user;
        this.shareUrl = shareUrl;
        this.updateTime = updateTime;
        this.language = language;
        this.status = status;
        this.extra = extra;
        this.tags = tags;
        // position is reset on every construction; the Parcel constructor overwrites it once this
        // returns.
        position = 0;
    }

    // Each bit set in defaultMask replaces the matching trailing argument with its default value.
    public MaterialBean(long materialId, String title, String description, double score, String coverUrl, String thumbUrl, String previewUrl, long downloadCount, long likeCount, String author, long createTime, String tag, int width, int pageCount, boolean favorite, boolean selected, long fileSize, int type, User user, String shareUrl, long updateTime, String language, int status, Object extra, List list, int defaultMask, Object marker) {
        // Bits 18 to 24 (262144 to 16777216) map in order to user, shareUrl, updateTime, language,
        // status, extra and tags. Their defaults are null, null, 0, null, -1, null and a new empty
        // ArrayList. Lower bits and marker are ignored. For example, 8388608 resets only extra,
        // and 29097984 sets every one of these bits except status.
        this(materialId, title, description, score, coverUrl, thumbUrl, previewUrl, downloadCount, likeCount, author, createTime, tag, width, pageCount, favorite, selected, fileSize, type, (defaultMask & 262144) != 0 ? null : user, (defaultMask & 524288) != 0 ? null : shareUrl, (defaultMask & 1048576) != 0 ? 0 : updateTime, (defaultMask & 2097152) != 0 ? null : language, (defaultMask & 4194304) != 0 ? -1 : status, (defaultMask & 8388608) != 0 ? null : extra, (defaultMask & 16777216) != 0 ? new ArrayList() : list);
    }

    public final User getUser2() {
        return user;
    }

    public final String getShareUrl() {
        return shareUrl;
    }

    public final void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public final long getUpdateTime() {
        return updateTime;
    }

    public final String getLanguage() {
        return language;
    }

    public final int getStatus() {
        return status;
    }

    public final void setExtra(Object extra) {
        this.extra = extra;
    }

    public final Object getExtra() {
        return extra;
    }

    public final List<String> getTags2() {
        return tags;
    }

    public final void setPosition(Integer position) {
        this.position = position;
    }

    public MaterialBean(Parcel parcel) {
        // Reads in the same order writeToParcel writes. Strings for non-null fields pass through
        // toEmptyString, so a null written there comes back as "". shareUrl and language are read
        // raw and may stay null. extra is never written, so mask 8388608 defaults it to null.
        this(checkParam(parcel).readLong(), toEmptyString(parcel.readString()), toEmptyString(parcel.readString()), parcel.readDouble(), toEmptyString(parcel.readString()), toEmptyString(parcel.readString()), toEmptyString(parcel.readString()), parcel.readLong(), parcel.readLong(), toEmptyString(parcel.readString()), parcel.readLong(), toEmptyString(parcel.readString()), parcel.readInt(), parcel.readInt(), parcel.readByte() != 0, parcel.readByte() != 0, parcel.readLong(), parcel.readInt(), (User) parcel.readParcelable(User.class.getClassLoader()), parcel.readString(), parcel.readLong(), parcel.readString(), parcel.readInt(), null, parcel.createStringArrayList(), 8388608, null);
        // position is read last because writeToParcel writes it last with writeValue, which lets a
        // null Integer round-trip.
        Object readValue = parcel.readValue(Integer.TYPE.getClassLoader());
        position = readValue instanceof Integer ? (Integer) readValue : null;
    }

    public MaterialBean(JSONObject json) throws JSONException {
        // getLong is used for the id, both counts and createTime, so a missing key throws
        // JSONException. The other fields use opt getters: score falls back to -1.0, status to 1,
        // and each boolean is true only when its value is exactly 1. Mask 29097984 defaults user,
        // shareUrl, updateTime, language and extra, and gives tags a fresh list. status keeps the
        // JSON value, and updateTime stays 0.
        this(checkParam(json).getLong(StringDecryptor.decrypt("")), checkValue(json.optString(StringDecryptor.decrypt(""))), checkValue(json.optString(StringDecryptor.decrypt(""))), json.optDouble(StringDecryptor.decrypt(""), -1.0d), checkValue(json.optString(StringDecryptor.decrypt(""))), checkValue(json.optString(StringDecryptor.decrypt(""))), checkValue(json.optString(StringDecryptor.decrypt(""))), json.getLong(StringDecryptor.decrypt("")), json.getLong(StringDecryptor.decrypt("")), checkValue(json.optString(StringDecryptor.decrypt(""))), json.getLong(StringDecryptor.decrypt("")), checkValue(json.optString(StringDecryptor.decrypt(""))), json.optInt(StringDecryptor.decrypt(""), 0), json.optInt(StringDecryptor.decrypt(""), 0), json.optInt(StringDecryptor.decrypt(""), 0) == 1, json.optInt(StringDecryptor.decrypt(""), 0) == 1, json.optLong(StringDecryptor.decrypt(""), 0), json.optInt(StringDecryptor.decrypt(""), 0), null, null, 0, null, json.optInt(StringDecryptor.decrypt(""), 1), null, null, 29097984, null);
        JSONObject userJson = json.optJSONObject(StringDecryptor.decrypt(""));
        if (userJson != null) {
            // user stays null from the default when the object is absent.
            user = new User(userJson);
        }
        // Unlike the Parcel path, these two fall back to "" instead of null when the key is
        // missing.
        shareUrl = json.optString(StringDecryptor.decrypt(""), "");
        this.language = json.optString(StringDecryptor.decrypt(""), "");
        JSONArray tagArray = json.optJSONArray(StringDecryptor.decrypt(""));
        if (tagArray != null) {
            // tags is the fresh list from the mask; it is cleared and then filled in array order.
            // Duplicates are kept, unlike in setLevelWithLabel.
            this.tags.clear();
            int length = tagArray.length();
            for (int index = 0; index < length; index++) {
                String value = tagArray.getString(index);
                List<String> list = this.tags;
                Intrinsics.checkNotNullExpressionValue(value, StringDecryptor.decrypt(""));
                list.add(value);
            }
        }
    }

    public MaterialBean(long materialId) {
        // The mask sets all seven trailing bits, so the null and 0 values passed for them are
        // replaced. status becomes -1, not 0, and tags a new empty list. The counts, score and
        // createTime start at -1.
        this(materialId, "", "", -1.0d, "", "", "", -1L, -1L, "", -1L, "", 0, 0, false, false, 0L, 0, null, null, 0, null, 0, null, null, 33292288, null);
    }

    // Fails on a null argument before anything is read from it.
    private static <T> T checkParam(T value) {
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        return value;
    }

    // Fails when a value expected to be non-null comes back null.
    private static String checkValue(String value) {
        Intrinsics.checkNotNullExpressionValue(value, StringDecryptor.decrypt(""));
        return value;
    }

    private static String toEmptyString(String value) {
        // Converts null strings read from a Parcel into "" so the non-null checks in the full
        // constructor pass.
        return value != null ? value : "";
    }

    public final StickerItem toSummary() {
        String id = String.valueOf(materialId);
        // The cast keeps only the low 32 bits, so 4294967297L becomes 1 and counts above
        // Integer.MAX_VALUE turn negative. createTime is narrowed the same way below.
        int downloads = (int) downloadCount;
        String currentTitle = title;
        String currentDescription = description;
        User currentUser = user;
        String avatarUrl;
        // The avatar is "" when there is no user or the user has no avatar URL.
        if (currentUser == null || (avatarUrl = currentUser.avatarUrl) == null) {
            avatarUrl = "";
        }
        String currentThumbUrl = thumbUrl;
        String currentCoverUrl = coverUrl;
        String currentPreviewUrl = previewUrl;
        int createTime2 = (int) createTime;
        String currentTag = tag;
        int currentWidth = width;
        int currentPageCount = pageCount;
        int currentType = type;
        return new StickerItem(id, downloads, currentTitle, currentDescription, avatarUrl, currentThumbUrl, currentCoverUrl, currentPreviewUrl, createTime2, currentTag, currentWidth, currentPageCount, currentType, null, false, false, null, 122880, null);
    }

    @Override // com.belsaren.quanodor.ugc.bean.UserProfile
    public long getTimestamp() {
        // Returns materialId; no time field is read.
        return materialId;
    }

    @Override // com.belsaren.quanodor.ugc.bean.UserProfile
    public void setEnabled(boolean enabled) {
        selected = enabled;
    }

    @Override // com.belsaren.quanodor.ugc.bean.UserProfile
    public boolean isEnabled() {
        return selected;
    }

    @Override // com.belsaren.quanodor.ugc.bean.UserProfile
    public void setUser(User user) {
        this.user = user;
    }

    @Override // com.belsaren.quanodor.ugc.bean.UserProfile
    public User getUser() {
        return user;
    }

    @Override // com.belsaren.quanodor.ugc.bean.UserProfile
    public long getCreatedAt() {
        // getCreatedAt, setLevel and setCreatedAt all work on fileSize, the same field getFileSize
        // and setFileSize use.
        return fileSize;
    }

    @Override // com.belsaren.quanodor.ugc.bean.UserProfile
    public void setLevel(int amount) {
        // Adds to fileSize rather than storing amount: a fileSize of 10 with setLevel(-3) gives 7.
        // The int is widened to long before the addition.
        fileSize += amount;
    }

    @Override // com.belsaren.quanodor.ugc.bean.UserProfile
    public void setLevelWithLabel(int index, String label) {
        Intrinsics.checkNotNullParameter(label, StringDecryptor.decrypt(""));
        // Inserts only when label is absent. An index outside 0..size makes List.add throw
        // IndexOutOfBoundsException.
        if (!tags.contains(label)) {
            tags.add(index, label);
        }
    }

    @Override // com.belsaren.quanodor.ugc.bean.UserProfile
    public void setTitle(String label) {
        Intrinsics.checkNotNullParameter(label, StringDecryptor.decrypt(""));
        // Removes only the first occurrence of label from tags and does nothing if it is absent;
        // the title field is untouched.
        tags.remove(label);
    }

    @Override // com.belsaren.quanodor.ugc.bean.UserProfile
    public void setCreatedAt(long createdAt) {
        fileSize = createdAt;
    }

    @Override // com.belsaren.quanodor.ugc.bean.UserProfile
    public void setTags(List<String> list) {
        Intrinsics.checkNotNullParameter(list, StringDecryptor.decrypt(""));
        // Clears before copying. Passing this bean's own getTags() list therefore empties it
        // first, and the isEmpty check then returns with tags left empty.
        tags.clear();
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        tags.addAll(list);
    }

    @Override // com.belsaren.quanodor.ugc.bean.UserProfile
    public List<String> getTags() {
        return tags;
    }

    @Override
    public String toString() {
        // Covers materialId through pageCount plus user; favorite, selected, fileSize and the
        // later fields are not included.
        return StringDecryptor.decrypt("") + materialId + StringDecryptor.decrypt("") + title + StringDecryptor.decrypt("") + description + StringDecryptor.decrypt("") + score + StringDecryptor.decrypt("") + coverUrl + StringDecryptor.decrypt("") + thumbUrl + StringDecryptor.decrypt("") + previewUrl + StringDecryptor.decrypt("") + downloadCount + StringDecryptor.decrypt("") + likeCount + StringDecryptor.decrypt("") + author + StringDecryptor.decrypt("") + createTime + StringDecryptor.decrypt("") + tag + StringDecryptor.decrypt("") + width + StringDecryptor.decrypt("") + pageCount + StringDecryptor.decrypt("") + user + ')';
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, StringDecryptor.decrypt(""));
        // This order is the read order of MaterialBean(Parcel); reordering either side shifts
        // every field that follows.
        parcel.writeLong(materialId);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeDouble(score);
        parcel.writeString(coverUrl);
        parcel.writeString(thumbUrl);
        parcel.writeString(previewUrl);
        parcel.writeLong(downloadCount);
        parcel.writeLong(likeCount);
        parcel.writeString(author);
        parcel.writeLong(createTime);
        parcel.writeString(tag);
        parcel.writeInt(width);
        parcel.writeInt(pageCount);
        parcel.writeByte(favorite ? (byte) 1 : (byte) 0);
        parcel.writeByte(selected ? (byte) 1 : (byte) 0);
        parcel.writeLong(fileSize);
        parcel.writeInt(type);
        // A null user is written as a null marker, and readParcelable gives it back as null.
        parcel.writeParcelable(user, flags);
        parcel.writeString(shareUrl);
        parcel.writeLong(updateTime);
        parcel.writeString(language);
        parcel.writeInt(status);
        // extra is not written, so it comes back as null after a round trip.
        parcel.writeStringList(tags);
        parcel.writeValue(position);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel and newArray forward to createBean and createBeanArray. createBean rejects
     * a null parcel, and createBeanArray returns an array of nulls of the given size.
     */
    public static final class MaterialBeanCreator implements Parcelable.Creator<MaterialBean> {
        private MaterialBeanCreator() {
        }

        public MaterialBeanCreator(Object marker) {
            this();
        }

        public MaterialBean createBean(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, StringDecryptor.decrypt(""));
            return new MaterialBean(parcel);
        }

        public MaterialBean[] createBeanArray(int size) {
            return new MaterialBean[size];
        }

        @Override // android.os.Parcelable.Creator
        public MaterialBean createFromParcel(Parcel parcel) {
            return createBean(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public MaterialBean[] newArray(int size) {
            return createBeanArray(size);
        }
    }
}
