/*
 * Holds one post's data as a Parcelable bean: the server id, media URLs, like count and state,
 * author, mission, tags, image paths and layout size. Several parsed objects are kept next to
 * their raw JSON text. The JSON constructor fills fields from a server object; in its long form it
 * also builds the author, mission, tags and images, then puts the mission title first among the
 * tags. The parse methods rebuild author, mission, tags or images from the stored JSON strings
 * later. writeToParcel and the Parcel constructor must keep the same field order. The UserProfile
 * methods map the interface's names onto the like count, like state, image list and id.
 */
package com.belsaren.quanodor.free.square.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.util.CollectionUtils;
import com.l.camera.lite.business.tag.TagBean;
import com.belsaren.quanodor.ugc.bean.User;
import com.belsaren.quanodor.ugc.bean.UserProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Most fields are plain get/set pairs. The fields with rules are imagePaths, which every
 * constructor and setImagePaths keep non-null, and tagBeans, which may stay null until tags are
 * parsed or a mission tag is added.
 */
public final class Artifact implements Parcelable, UserProfile {
    /**
     * Holds the static parse entry point; the Object argument passed here is ignored.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Android calls this to rebuild instances from a Parcel; each rebuild reads fields in the
     * order writeToParcel writes them.
     */
    public static final Parcelable.Creator<Artifact> CREATOR = (Parcelable.Creator) new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return createArtifact(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return newArtifactArray(i);
        }

        public Artifact createArtifact(Parcel parcel) {
            // Rejects a null parcel before handing it to the Parcel constructor.
            Intrinsics.checkParameterIsNotNull(parcel, StringDecryptor.decrypt(""));
            return new Artifact(parcel);
        }

        public Artifact[] newArtifactArray(int i) {
            return new Artifact[i];
        }
    };
    /**
     * Device-side id. No JSON path sets it, so it keeps whatever a constructor or setLocalId gave
     * it, and it still takes part in equals.
     */
    private long localId;
    /**
     * Server id. Both JSON parsers read it as a required key, and getTimestamp returns it.
     */
    public long id;
    private String title;
    private String subtitle;
    private String url;
    private String cover;
    /**
     * Becomes -1.0 when the JSON constructor finds no key, but is 0.0 after the other
     * constructors.
     */
    private double score;
    /**
     * Acts as the like count: setLikeCount, addLikeCount and setCreatedAt all write here.
     */
    private long count;
    private User author;
    /**
     * Raw author JSON; parseAuthor rebuilds author from this string, so it must be set before that
     * call.
     */
    private String userJson;
    private Mission mission;
    /**
     * Raw mission JSON, kept so parseMission can rebuild mission after the object is restored.
     */
    private String missionJson;
    /**
     * Has three states. Null means unknown, which isLiked reports as false, yet equals tells null
     * apart from false.
     */
    public Boolean liked;
    private boolean hidden;
    private int commentCount;
    private long createTime;
    /**
     * Non-null after every constructor. updateImagePaths, addImagePath and removeImagePath all
     * change this list in place.
     */
    private List<String> imagePaths;
    /**
     * Raw image array JSON that parseImagePaths turns back into imagePaths.
     */
    private String imagePathsJson;
    private int sortOrder;
    private String prompt;
    private String shareUrl;
    private Long updateTime;
    /**
     * Raw tag array JSON, the only input parseTagBeans reads.
     */
    private String tagsJson;
    /**
     * May be null. parseTagBeans and appendMissionTag can replace it with a new list.
     */
    private List<TagBean> tagBeans;
    private String location;
    private int width;
    private int height;
    private String ratio;
    /**
     * Set to 1 by the defaults constructor, and by the JSON constructor when the key is missing.
     */
    private int type;
    /**
     * Never written to a Parcel, so an unparcelled copy has it null.
     */
    private Object extra;
    private String language;

    public final void setLocalId(long j) {
        this.localId = j;
    }

    public final long getLocalId() {
        return this.localId;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setSubtitle(String str) {
        this.subtitle = str;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final void setUrl(String str) {
        this.url = str;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setCover(String str) {
        this.cover = str;
    }

    public final String getCover() {
        return this.cover;
    }

    public final void setScore(double d) {
        this.score = d;
    }

    public final double getScore() {
        return this.score;
    }

    public final void setCount(long j) {
        this.count = j;
    }

    public final long getCount() {
        return this.count;
    }

    public final void setAuthor(User user) {
        this.author = user;
    }

    public final User getAuthor() {
        return this.author;
    }

    public final void setUserJson(String str) {
        this.userJson = str;
    }

    public final String getUserJson() {
        return this.userJson;
    }

    public final void setMission(Mission mission) {
        this.mission = mission;
    }

    public final Mission getMission() {
        return this.mission;
    }

    public final void setMissionJson(String str) {
        this.missionJson = str;
    }

    public final String getMissionJson() {
        return this.missionJson;
    }

    public final void setHidden(boolean z) {
        this.hidden = z;
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    public final void setCommentCount(int i) {
        this.commentCount = i;
    }

    public final int getCommentCount() {
        return this.commentCount;
    }

    public final void setCreateTime(long j) {
        this.createTime = j;
    }

    public final long getCreateTime() {
        return this.createTime;
    }

    public final void setImagePaths(List<String> list) {
        // Rejecting null keeps imagePaths non-null. The list is stored as given, so later in-place
        // edits through this object change the caller's list too.
        Intrinsics.checkParameterIsNotNull(list, StringDecryptor.decrypt(""));
        this.imagePaths = list;
    }

    public final List<String> getImagePaths() {
        return this.imagePaths;
    }

    public final void setImagePathsJson(String str) {
        this.imagePathsJson = str;
    }

    public final String getImagePathsJson() {
        return this.imagePathsJson;
    }

    /**
     * Reads the same field that setSortOrder writes, though the names differ.
     */
    public final int getSortIndex() {
        return this.sortOrder;
    }

    public final void setSortOrder(int i) {
        this.sortOrder = i;
    }

    public final String getPrompt() {
        return this.prompt;
    }

    public final String getShareUrl() {
        return this.shareUrl;
    }

    public final Long getUpdateTime() {
        return this.updateTime;
    }

    public final void setUpdateTime(Long l) {
        this.updateTime = l;
    }

    public final String getTagsJson() {
        return this.tagsJson;
    }

    public final void setTagsJson(String str) {
        this.tagsJson = str;
    }

    public final List<TagBean> getTagBeans() {
        return this.tagBeans;
    }

    public final String getLocation() {
        return this.location;
    }

    public final void setLocation(String str) {
        this.location = str;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(int i) {
        this.width = i;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setHeight(int i) {
        this.height = i;
    }

    public final String getRatio() {
        return this.ratio;
    }

    public final void setRatio(String str) {
        this.ratio = str;
    }

    public final int getType() {
        return this.type;
    }

    public final Object getExtra() {
        return this.extra;
    }

    public final void setExtra(Object obj) {
        this.extra = obj;
    }

    public final String getLanguage() {
        return this.language;
    }

    public Artifact(long localId, long id, String title, String subtitle, String url, String cover, double score, long count, User author, String userJson, Mission mission, String missionJson, Boolean liked, boolean hidden, int commentCount, long createTime, List<String> imagePaths, String imagePathsJson, int sortOrder, String prompt, String shareUrl, Long updateTime, String tagsJson, List<TagBean> tagBeans, String location, int width, int height, String ratio, int type, Object extra, String language) {
        // Only imagePaths is checked for null; every other argument is stored as given, null
        // included.
        Intrinsics.checkParameterIsNotNull(imagePaths, StringDecryptor.decrypt(""));
        this.localId = localId;
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.cover = cover;
        this.score = score;
        this.count = count;
        this.author = author;
        this.userJson = userJson;
        this.mission = mission;
        this.missionJson = missionJson;
        this.liked = liked;
        this.hidden = hidden;
        this.commentCount = commentCount;
        this.createTime = createTime;
        this.imagePaths = imagePaths;
        this.imagePathsJson = imagePathsJson;
        this.sortOrder = sortOrder;
        this.prompt = prompt;
        this.shareUrl = shareUrl;
        this.updateTime = updateTime;
        this.tagsJson = tagsJson;
        this.tagBeans = tagBeans;
        this.location = location;
        this.width = width;
        this.height = height;
        this.ratio = ratio;
        this.type = type;
        this.extra = extra;
        this.language = language;
    }

    // Each bit set in mask replaces the matching argument with its default value
    public Artifact(long localId, long id, String title, String subtitle, String url, String cover, double score, long count, User author, String userJson, Mission mission, String missionJson, Boolean liked, boolean hidden, int commentCount, long createTime, List imagePaths, String imagePathsJson, int sortOrder, String prompt, String shareUrl, Long updateTime, String tagsJson, List tagBeans, String location, int width, int height, String ratio, int type, Object extra, String language, int mask, Object defaultConstructorMarker) {
        // Each numbered bit selects one argument, from 2 for id up to 1073741824 for language;
        // localId has no bit and is always taken as passed. Defaults are null for objects, 0 or
        // false for primitives, a new ArrayList for imagePaths and 1 for type. For example, mask
        // 2147483644 sets every bit from 4 upward but not 2, so id keeps its argument and all
        // later fields take defaults.
        this(localId, (mask & 2) != 0 ? 0L : id, (mask & 4) != 0 ? (String) null : title, (mask & 8) != 0 ? (String) null : subtitle, (mask & 16) != 0 ? (String) null : url, (mask & 32) != 0 ? (String) null : cover, (mask & 64) != 0 ? 0 : score, (mask & 128) != 0 ? 0L : count, (mask & 256) != 0 ? (User) null : author, (mask & 512) != 0 ? (String) null : userJson, (mask & 1024) != 0 ? (Mission) null : mission, (mask & 2048) != 0 ? (String) null : missionJson, (mask & 4096) != 0 ? (Boolean) null : liked, (mask & 8192) != 0 ? false : hidden, (mask & 16384) != 0 ? 0 : commentCount, (32768 & mask) != 0 ? 0L : createTime, (65536 & mask) != 0 ? new ArrayList() : imagePaths, (131072 & mask) != 0 ? (String) null : imagePathsJson, (262144 & mask) != 0 ? 0 : sortOrder, (524288 & mask) != 0 ? (String) null : prompt, (1048576 & mask) != 0 ? (String) null : shareUrl, (2097152 & mask) != 0 ? (Long) null : updateTime, (4194304 & mask) != 0 ? (String) null : tagsJson, (8388608 & mask) != 0 ? (List) null : tagBeans, (16777216 & mask) != 0 ? (String) null : location, (33554432 & mask) != 0 ? 0 : width, (67108864 & mask) != 0 ? 0 : height, (134217728 & mask) != 0 ? (String) null : ratio, (268435456 & mask) != 0 ? 1 : type, (536870912 & mask) != 0 ? null : extra, (mask & 1073741824) != 0 ? (String) null : language);
    }

    public Artifact() {
        // Gives id 0 and every default, so imagePaths starts as an empty list and type as 1.
        this(0L);
    }

    public Artifact(long j) {
        // The null imagePaths passed here is swapped for a new list because bit 65536 is set in
        // the mask; without that, the full constructor's null check would throw.
        this(0L, j, (String) null, (String) null, (String) null, (String) null, 0.0d, 0L, (User) null, (String) null, (Mission) null, (String) null, (Boolean) null, false, 0, 0L, (List) null, (String) null, 0, (String) null, (String) null, (Long) null, (String) null, (List) null, (String) null, 0, 0, (String) null, 0, (Object) null, (String) null, 2147483644, (Object) null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object defaultConstructorMarker) {
            this();
        }

        /**
         * Reads fewer keys than the JSON constructor. id, url and the author object are required,
         * so a missing one throws JSONException, while createTime and commentCount fall back to 0.
         * Everything else keeps the defaults of Artifact(). userJson stays null, so a later
         * parseAuthor call returns without touching author.
         */
        public final Artifact parse(JSONObject obj) throws JSONException {
            Intrinsics.checkParameterIsNotNull(obj, StringDecryptor.decrypt(""));
            Artifact artifact = new Artifact();
            artifact.id = obj.getLong(StringDecryptor.decrypt(""));
            artifact.setUrl(obj.getString(StringDecryptor.decrypt("")));
            // Read as an int and then widened to long.
            artifact.setCreateTime((long) obj.optInt(StringDecryptor.decrypt("")));
            artifact.setCommentCount(obj.optInt(StringDecryptor.decrypt("")));
            JSONObject jsonObj = obj.getJSONObject(StringDecryptor.decrypt(""));
            artifact.setAuthor(new User(jsonObj));
            return artifact;
        }
    }

    /**
     * Reads a server object in which id and url are required. With useShortForm true, only the
     * fields up to language are read; the rest keep the defaults from this().
     */
    public Artifact(JSONObject jsonObject, boolean useShortForm) {
        // Runs the defaults first so imagePaths is an empty list that the image loop below can
        // append to.
        this();
        Intrinsics.checkParameterIsNotNull(jsonObject, StringDecryptor.decrypt(""));
        try {
            this.id = jsonObject.getLong(StringDecryptor.decrypt(""));
            this.url = jsonObject.getString(StringDecryptor.decrypt(""));
            this.cover = jsonObject.optString(StringDecryptor.decrypt(""));
            this.score = jsonObject.optDouble(StringDecryptor.decrypt(""), -1.0d);
            this.count = jsonObject.optLong(StringDecryptor.decrypt(""), 0L);
            // Any nonzero int counts as liked, e.g. 2 gives true. liked is therefore never null
            // after this constructor.
            this.liked = jsonObject.optInt(StringDecryptor.decrypt(""), 0) != 0;
            this.prompt = jsonObject.optString(StringDecryptor.decrypt(""), "");
            this.shareUrl = jsonObject.optString(StringDecryptor.decrypt(""), "");
            // Falls back to 1, the same default the bitmask constructor uses.
            this.type = jsonObject.optInt(StringDecryptor.decrypt(""), 1);
            this.language = jsonObject.optString(StringDecryptor.decrypt(""));
            if (!useShortForm) {
                this.commentCount = jsonObject.optInt(StringDecryptor.decrypt(""), 0);
                this.createTime = jsonObject.optLong(StringDecryptor.decrypt(""), 0L);
                this.title = jsonObject.optString(StringDecryptor.decrypt(""));
                this.subtitle = jsonObject.optString(StringDecryptor.decrypt(""));
                this.hidden = jsonObject.optInt(StringDecryptor.decrypt(""), 0) != 0;
                // Author and its raw JSON are set only when the key holds an object; otherwise
                // both stay null.
                JSONObject userObject = jsonObject.optJSONObject(StringDecryptor.decrypt(""));
                if (userObject != null) {
                    this.userJson = userObject.toString();
                    this.author = new User(userObject);
                }
                JSONObject missionObject = jsonObject.optJSONObject(StringDecryptor.decrypt(""));
                if (missionObject != null) {
                    this.mission = new Mission();
                    Mission mission = this.mission;
                    if (mission != null) {
                        mission.setUserId(missionObject.optLong(StringDecryptor.decrypt("")));
                        mission.setTitle(missionObject.optString(StringDecryptor.decrypt("")));
                        mission.setMode(missionObject.optInt(StringDecryptor.decrypt(""), 0));
                        // Active only when the value is exactly 1; 0, 2 or -1 all give false.
                        mission.setActive(1 == missionObject.optInt(StringDecryptor.decrypt(""), 0));
                        mission.setCount(missionObject.optInt(StringDecryptor.decrypt(""), 0));
                        // Derived from the mode set just above, so it must come after setMode. The
                        // raw JSON is stored so parseMission can rebuild the mission later.
                        mission.setModeCode(mission.toModeCode(mission.getMode()));
                        this.missionJson = missionObject.toString();
                    }
                }
                JSONArray tagsArray = jsonObject.optJSONArray(StringDecryptor.decrypt(""));
                if (tagsArray != null) {
                    // tagsJson must be assigned before parseTagBeans runs, since that method reads
                    // the string and not this array.
                    this.tagsJson = tagsArray.toString();
                    parseTagBeans();
                }
                JSONArray imagesArray = jsonObject.optJSONArray(StringDecryptor.decrypt(""));
                if (imagesArray != null) {
                    int length = imagesArray.length();
                    for (int i = 0; i < length; i++) {
                        // Each element is appended to the list created by this(). An element that
                        // fails to read throws out through the catch below.
                        String imageUrl = imagesArray.getString(i);
                        List<String> list = this.imagePaths;
                        Intrinsics.checkExpressionValueIsNotNull((Object) imageUrl, StringDecryptor.decrypt(""));
                        list.add(imageUrl);
                    }
                    // Keeps the raw array so parseImagePaths can rebuild the list after the object
                    // is restored.
                    this.imagePathsJson = imagesArray.toString();
                }
                // Must run after parseTagBeans, because that method replaces tagBeans with a new
                // list; in the other order the mission tag would be lost.
                appendMissionTag();
                this.location = jsonObject.optString(StringDecryptor.decrypt(""));
                this.width = jsonObject.optInt(StringDecryptor.decrypt(""));
                this.height = jsonObject.optInt(StringDecryptor.decrypt(""));
                this.ratio = jsonObject.optString(StringDecryptor.decrypt(""));
            }
        } catch (Throwable throwable) {
            // Any failure, JSONException included, is rethrown unchanged, so callers receive it
            // even though the constructor declares no checked exception.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Rebuilds tagBeans from tagsJson. An empty string, or an array with no entries, returns early
     * and leaves tagBeans as it was. Each element must be an object; its int and string keys
     * become a TagBean whose third argument is false, unlike the mission tag from
     * appendMissionTag. For example, a two-object array gives a new list of two TagBeans.
     */
    public final void parseTagBeans() {
        if (TextUtils.isEmpty(this.tagsJson)) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(this.tagsJson);
            if (jsonArray.length() <= 0) {
                return;
            }
            // Assigned only once the array is known to have entries, so an empty array keeps any
            // earlier tags.
            this.tagBeans = new ArrayList();
            int length = jsonArray.length();
            // A JSONException partway through ends the loop and keeps the tags read so far.
            for (int i = 0; i < length; i++) {
                Object obj = jsonArray.get(i);
                if (obj == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }
                // Only JSONException is caught here, so an element that is not an object throws
                // ClassCastException to the caller.
                JSONObject jsonObject = (JSONObject) obj;
                int optInt = jsonObject.optInt(StringDecryptor.decrypt(""));
                String optString = jsonObject.optString(StringDecryptor.decrypt(""));
                List<TagBean> list = this.tagBeans;
                if (list != null) {
                    list.add(new TagBean(optInt, optString, false));
                }
            }
        } catch (JSONException unused) {
        }
    }

    // Puts the mission's tag in front of the other tags
    public final void appendMissionTag() {
        // A tag is built only when a mission exists and its title is non-empty; that tag uses id
        // -1 and flag true.
        TagBean tagBean = null;
        if (this.mission != null) {
            Mission mission = this.mission;
            if (mission == null) {
                Intrinsics.throwNpe();
            }
            if (!TextUtils.isEmpty(mission.getTitle())) {
                Mission currentMission = this.mission;
                if (currentMission == null) {
                    Intrinsics.throwNpe();
                }
                tagBean = new TagBean(-1, currentMission.getTitle(), true);
            }
        }
        if (tagBean == null) {
            return;
        }
        List<TagBean> list = this.tagBeans;
        if (list != null) {
            if (list == null) {
                Intrinsics.throwNpe();
            }
            // A non-empty list gets the tag inserted at index 0, which shifts the parsed tags one
            // place later. No check is made for an earlier mission tag, so each call adds one
            // more.
            if (list.size() > 0) {
                List<TagBean> existing = this.tagBeans;
                if (existing != null) {
                    existing.add(0, tagBean);
                    return;
                }
                return;
            }
        }
        // A null or empty tag list is replaced by a new list that holds only the mission tag.
        this.tagBeans = new ArrayList();
        List<TagBean> created = this.tagBeans;
        if (created != null) {
            created.add(tagBean);
        }
    }

    /**
     * Rebuilds mission from missionJson with its user id, title, mode and active flag. Unlike the
     * JSON constructor, it sets neither the count nor the mode code.
     */
    public final void parseMission() {
        if (TextUtils.isEmpty(this.missionJson)) {
            return;
        }
        try {
            // Bad JSON throws here, before mission is replaced, so the previous mission stays.
            JSONObject jsonObject = new JSONObject(this.missionJson);
            this.mission = new Mission();
            Mission mission = this.mission;
            if (mission != null) {
                mission.setUserId(jsonObject.optLong(StringDecryptor.decrypt("")));
            }
            Mission missionForName = this.mission;
            if (missionForName != null) {
                missionForName.setTitle(jsonObject.optString(StringDecryptor.decrypt("")));
            }
            Mission missionForStatus = this.mission;
            if (missionForStatus != null) {
                missionForStatus.setMode(jsonObject.optInt(StringDecryptor.decrypt(""), 0));
            }
            Mission missionForActive = this.mission;
            if (missionForActive != null) {
                boolean z = false;
                // Active only when the value is exactly 1, the same rule the JSON constructor
                // applies.
                if (1 == jsonObject.optInt(StringDecryptor.decrypt(""), 0)) {
                    z = true;
                }
                missionForActive.setActive(z);
            }
        } catch (JSONException unused) {
        }
    }

    /**
     * Rebuilds author from userJson. An empty string or bad JSON leaves author unchanged.
     */
    public final void parseAuthor() {
        if (TextUtils.isEmpty(this.userJson)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(this.userJson);
            this.author = new User(jsonObject);
        } catch (JSONException unused) {
        }
    }

    /**
     * Rebuilds imagePaths from imagePathsJson. An empty string returns early, keeping the current
     * list.
     */
    public final void parseImagePaths() {
        if (TextUtils.isEmpty(this.imagePathsJson)) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(this.imagePathsJson);
            // Replaced only after the JSON parses, so bad JSON keeps the old list. An
            // OutOfMemoryError in the loop is also swallowed and leaves the partly filled new
            // list.
            this.imagePaths = new ArrayList();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                List<String> list = this.imagePaths;
                String imageUrl = jsonArray.optString(i);
                Intrinsics.checkExpressionValueIsNotNull((Object) imageUrl, StringDecryptor.decrypt(""));
                list.add(imageUrl);
            }
        } catch (JSONException | OutOfMemoryError unused) {
        }
    }

    // the like state and images of the post: see the UserProfile members below
    public void setLikeCount(long j) {
        // Overwrites the like count; addLikeCount adjusts it instead.
        this.count = j;
    }

    // the like state and images of the post: see the UserProfile members below
    public long getLikeCount() {
        return this.count;
    }

    // the like state and images of the post: see the UserProfile members below
    public void addLikeCount(int i) {
        // Adds a signed delta, e.g. a count of 10 with -1 gives 9.
        this.count += i;
    }

    // the like state and images of the post: see the UserProfile members below
    public void setLiked(boolean z) {
        // After this call liked is non-null, so isLiked no longer falls back to false.
        this.liked = Boolean.valueOf(z);
    }

    // the like state and images of the post: see the UserProfile members below
    public void updateImagePaths(List<String> list) {
        Intrinsics.checkParameterIsNotNull(list, StringDecryptor.decrypt(""));
        // An empty list returns early, so this method cannot be used to clear the images.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Edits the held list in place rather than replacing it, so lists returned earlier by
        // getImages see the change.
        this.imagePaths.clear();
        this.imagePaths.addAll(list);
    }

    // the like state and images of the post: see the UserProfile members below
    public void addImagePath(int i, String str) {
        Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
        // A path that is already present is skipped, even at another index. i must lie between 0
        // and the current size, or List.add throws IndexOutOfBoundsException.
        if (!this.imagePaths.contains(str)) {
            this.imagePaths.add(i, str);
        }
    }

    // the like state and images of the post: see the UserProfile members below
    public void removeImagePath(String str) {
        Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
        // Removes only the first equal entry; a path that is not present leaves the list
        // unchanged.
        this.imagePaths.remove(str);
    }

    // the like state and images of the post: see the UserProfile members below
    public List<String> getImages() {
        // Returns the live list, so a caller's edits change this object.
        return this.imagePaths;
    }

    // the like state and images of the post: see the UserProfile members below
    public boolean isLiked() {
        Boolean bool = this.liked;
        // An unknown state reads as false.
        if (bool != null) {
            return bool.booleanValue();
        }
        return false;
    }

    @Override // com.belsaren.quanodor.ugc.bean.UserProfile
    public void setUser(User user) {
        this.author = user;
    }

    @Override // com.belsaren.quanodor.ugc.bean.UserProfile
    public User getUser() {
        return this.author;
    }

    // UserProfile: the post's like state and images under the interface's names
    @Override
    public void setEnabled(boolean enabled) {
        // The interface's enabled flag maps onto the like state.
        setLiked(enabled);
    }

    @Override
    public boolean isEnabled() {
        return isLiked();
    }

    @Override
    public void setLevel(int amount) {
        // Adds amount to the like count rather than storing a level, e.g. a count of 5 and amount
        // 2 give 7.
        addLikeCount(amount);
    }

    @Override
    public void setTags(List<String> tags) {
        // Replaces the image paths with tags; an empty list leaves them as they were.
        updateImagePaths(tags);
    }

    @Override
    public List<String> getTags() {
        return getImages();
    }

    @Override
    public void setCreatedAt(long count) {
        // Stores the value as the like count; createTime is not touched.
        setLikeCount(count);
    }

    @Override
    public long getCreatedAt() {
        // Returns the like count, not createTime.
        return getLikeCount();
    }

    @Override
    public void setLevelWithLabel(int index, String path) {
        // Inserts path into the image list at index, skipping a path that is already there.
        addImagePath(index, path);
    }

    @Override // com.belsaren.quanodor.ugc.bean.UserProfile
    public long getTimestamp() {
        // Returns the server id.
        return this.id;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A change to either method must
     * be matched in the other, or every later field is read out of place. extra is not read, so it
     * stays null.
     */
    public Artifact(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, StringDecryptor.decrypt(""));
        long localId = parcel.readLong();
        long id = parcel.readLong();
        String title = parcel.readString();
        String subtitle = parcel.readString();
        String url = parcel.readString();
        String cover = parcel.readString();
        double score = parcel.readDouble();
        long count = parcel.readLong();
        User author = (User) parcel.readParcelable(User.class.getClassLoader());
        String userJson = parcel.readString();
        Mission mission = (Mission) parcel.readParcelable(Mission.class.getClassLoader());
        String missionJson = parcel.readString();
        // Anything that is not a Boolean, such as a written null, becomes null, keeping the
        // unknown like state.
        Object likedValue = parcel.readValue(Boolean.TYPE.getClassLoader());
        if (!(likedValue instanceof Boolean)) {
            likedValue = null;
        }
        Boolean liked = (Boolean) likedValue;
        boolean hidden = parcel.readByte() != ((byte) 0);
        int commentCount = parcel.readInt();
        long createTime = parcel.readLong();
        // Starts from a new list, so imagePaths is non-null whatever the parcel holds.
        ArrayList imagePaths = new ArrayList();
        parcel.readList(imagePaths, String.class.getClassLoader());
        String imagePathsJson = parcel.readString();
        int sortOrder = parcel.readInt();
        String prompt = parcel.readString();
        String shareUrl = parcel.readString();
        Object updateTimeValue = parcel.readValue(Long.TYPE.getClassLoader());
        if (!(updateTimeValue instanceof Long)) {
            updateTimeValue = null;
        }
        Long updateTime = (Long) updateTimeValue;
        String tagsJson = parcel.readString();
        // Read into a new list, so tagBeans is always a list after unparcelling.
        ArrayList tagBeans = new ArrayList();
        parcel.readList(tagBeans, TagBean.class.getClassLoader());
        String location = parcel.readString();
        int width = parcel.readInt();
        int height = parcel.readInt();
        String ratio = parcel.readString();
        int type = parcel.readInt();
        this.localId = localId;
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.cover = cover;
        this.score = score;
        this.count = count;
        this.author = author;
        this.userJson = userJson;
        this.mission = mission;
        this.missionJson = missionJson;
        this.liked = liked;
        this.hidden = hidden;
        this.commentCount = commentCount;
        this.createTime = createTime;
        this.imagePaths = imagePaths;
        this.imagePathsJson = imagePathsJson;
        this.sortOrder = sortOrder;
        this.prompt = prompt;
        this.shareUrl = shareUrl;
        this.updateTime = updateTime;
        this.tagsJson = tagsJson;
        this.tagBeans = tagBeans;
        this.location = location;
        this.width = width;
        this.height = height;
        this.ratio = ratio;
        this.type = type;
        // Read last, matching the last write in writeToParcel.
        this.language = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes every field except extra. liked and updateTime go through writeValue so a null
        // survives, and hidden is written as a single byte.
        Intrinsics.checkParameterIsNotNull(parcel, StringDecryptor.decrypt(""));
        parcel.writeLong(this.localId);
        parcel.writeLong(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.url);
        parcel.writeString(this.cover);
        parcel.writeDouble(this.score);
        parcel.writeLong(this.count);
        parcel.writeParcelable(this.author, flags);
        parcel.writeString(this.userJson);
        parcel.writeParcelable(this.mission, flags);
        parcel.writeString(this.missionJson);
        parcel.writeValue(this.liked);
        parcel.writeByte(this.hidden ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.commentCount);
        parcel.writeLong(this.createTime);
        parcel.writeList(this.imagePaths);
        parcel.writeString(this.imagePathsJson);
        parcel.writeInt(this.sortOrder);
        parcel.writeString(this.prompt);
        parcel.writeString(this.shareUrl);
        parcel.writeValue(this.updateTime);
        parcel.writeString(this.tagsJson);
        parcel.writeList(this.tagBeans);
        parcel.writeString(this.location);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeString(this.ratio);
        parcel.writeInt(this.type);
        parcel.writeString(this.language);
    }

    @Override
    public int describeContents() {
        // Zero marks that no file descriptors are written.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // Equal only when all 31 fields match, localId and extra included. score uses
        // Double.compare, so NaN equals NaN while 0.0 and -0.0 differ.
        if (this != other) {
            if (other instanceof Artifact) {
                Artifact artifact = (Artifact) other;
                if (this.localId == artifact.localId && this.id == artifact.id && Intrinsics.areEqual((Object) this.title, (Object) artifact.title) && Intrinsics.areEqual((Object) this.subtitle, (Object) artifact.subtitle) && Intrinsics.areEqual((Object) this.url, (Object) artifact.url) && Intrinsics.areEqual((Object) this.cover, (Object) artifact.cover) && Double.compare(this.score, artifact.score) == 0 && this.count == artifact.count && Intrinsics.areEqual(this.author, artifact.author) && Intrinsics.areEqual((Object) this.userJson, (Object) artifact.userJson) && Intrinsics.areEqual(this.mission, artifact.mission) && Intrinsics.areEqual((Object) this.missionJson, (Object) artifact.missionJson) && Intrinsics.areEqual(this.liked, artifact.liked) && this.hidden == artifact.hidden && this.commentCount == artifact.commentCount && this.createTime == artifact.createTime && Intrinsics.areEqual(this.imagePaths, artifact.imagePaths) && Intrinsics.areEqual((Object) this.imagePathsJson, (Object) artifact.imagePathsJson) && this.sortOrder == artifact.sortOrder && Intrinsics.areEqual((Object) this.prompt, (Object) artifact.prompt) && Intrinsics.areEqual((Object) this.shareUrl, (Object) artifact.shareUrl) && Intrinsics.areEqual(this.updateTime, artifact.updateTime) && Intrinsics.areEqual((Object) this.tagsJson, (Object) artifact.tagsJson) && Intrinsics.areEqual(this.tagBeans, artifact.tagBeans) && Intrinsics.areEqual((Object) this.location, (Object) artifact.location) && this.width == artifact.width && this.height == artifact.height && Intrinsics.areEqual((Object) this.ratio, (Object) artifact.ratio) && this.type == artifact.type && Intrinsics.areEqual(this.extra, artifact.extra) && Intrinsics.areEqual((Object) this.language, (Object) artifact.language)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals, in the same order, as result * 31 + field hash, with 0
        // for null, so equal objects hash alike. For example, localId 0 and id 5 start result at 0
        // * 31 + 5 = 5.
        int result = Long.hashCode(this.localId) * 31 + Long.hashCode(this.id);
        result = result * 31 + (this.title != null ? this.title.hashCode() : 0);
        result = result * 31 + (this.subtitle != null ? this.subtitle.hashCode() : 0);
        result = result * 31 + (this.url != null ? this.url.hashCode() : 0);
        result = result * 31 + (this.cover != null ? this.cover.hashCode() : 0);
        result = result * 31 + Double.hashCode(this.score);
        result = result * 31 + Long.hashCode(this.count);
        result = result * 31 + (this.author != null ? this.author.hashCode() : 0);
        result = result * 31 + (this.userJson != null ? this.userJson.hashCode() : 0);
        result = result * 31 + (this.mission != null ? this.mission.hashCode() : 0);
        result = result * 31 + (this.missionJson != null ? this.missionJson.hashCode() : 0);
        result = result * 31 + (this.liked != null ? this.liked.hashCode() : 0);
        result = result * 31 + (this.hidden ? 1 : 0);
        result = result * 31 + Integer.hashCode(this.commentCount);
        result = result * 31 + Long.hashCode(this.createTime);
        result = result * 31 + (this.imagePaths != null ? this.imagePaths.hashCode() : 0);
        result = result * 31 + (this.imagePathsJson != null ? this.imagePathsJson.hashCode() : 0);
        result = result * 31 + Integer.hashCode(this.sortOrder);
        result = result * 31 + (this.prompt != null ? this.prompt.hashCode() : 0);
        result = result * 31 + (this.shareUrl != null ? this.shareUrl.hashCode() : 0);
        result = result * 31 + (this.updateTime != null ? this.updateTime.hashCode() : 0);
        result = result * 31 + (this.tagsJson != null ? this.tagsJson.hashCode() : 0);
        result = result * 31 + (this.tagBeans != null ? this.tagBeans.hashCode() : 0);
        result = result * 31 + (this.location != null ? this.location.hashCode() : 0);
        result = result * 31 + Integer.hashCode(this.width);
        result = result * 31 + Integer.hashCode(this.height);
        result = result * 31 + (this.ratio != null ? this.ratio.hashCode() : 0);
        result = result * 31 + Integer.hashCode(this.type);
        result = result * 31 + (this.extra != null ? this.extra.hashCode() : 0);
        return result * 31 + (this.language != null ? this.language.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Joins every field, extra included, in declaration order, with a piece from
        // StringDecryptor before each one and one at the end.
        return StringDecryptor.decrypt("") + this.localId + StringDecryptor.decrypt("") + this.id + StringDecryptor.decrypt("") + this.title + StringDecryptor.decrypt("") + this.subtitle + StringDecryptor.decrypt("") + this.url + StringDecryptor.decrypt("") + this.cover + StringDecryptor.decrypt("") + this.score + StringDecryptor.decrypt("") + this.count + StringDecryptor.decrypt("") + this.author + StringDecryptor.decrypt("") + this.userJson + StringDecryptor.decrypt("") + this.mission + StringDecryptor.decrypt("") + this.missionJson + StringDecryptor.decrypt("") + this.liked + StringDecryptor.decrypt("") + this.hidden + StringDecryptor.decrypt("") + this.commentCount + StringDecryptor.decrypt("") + this.createTime + StringDecryptor.decrypt("") + this.imagePaths + StringDecryptor.decrypt("") + this.imagePathsJson + StringDecryptor.decrypt("") + this.sortOrder + StringDecryptor.decrypt("") + this.prompt + StringDecryptor.decrypt("") + this.shareUrl + StringDecryptor.decrypt("") + this.updateTime + StringDecryptor.decrypt("") + this.tagsJson + StringDecryptor.decrypt("") + this.tagBeans + StringDecryptor.decrypt("") + this.location + StringDecryptor.decrypt("") + this.width + StringDecryptor.decrypt("") + this.height + StringDecryptor.decrypt("") + this.ratio + StringDecryptor.decrypt("") + this.type + StringDecryptor.decrypt("") + this.extra + StringDecryptor.decrypt("") + this.language + StringDecryptor.decrypt("");
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The RuntimeException return type only lets callers write throw sneakyThrow(...); the
        // method never returns.
        throw (T) thrown;
    }
}
