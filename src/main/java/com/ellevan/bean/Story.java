/*
 * Holds one story's server fields, filled from a JSON object or through the setters. free is never
 * read from JSON and stays false until setFree is called. getLocalPath turns imagePath into the
 * preloader's cache path. The class is Serializable, so all of these plain fields go along when
 * the object is serialized.
 */
package com.ellevan.bean;

import org.json.JSONObject;

/** A story template from the server or a saved draft (row of the story table). */
public class Story implements java.io.Serializable {
    /**
     * Taken from the server's "id" key; optLong gives 0 when the key is missing.
     */
    private long storyId;
    private long userId;
    private String title;
    private String cover;
    private String imagePath;
    private String description;
    private boolean published;
    private int category;
    private int version;
    private long createTime;
    private String coverUrl;
    private String shareUrl;
    private String previewUrl;
    private int pageCount;
    /**
     * width and height are set only from JSON; neither has a setter.
     */
    private int width;
    private int height;
    private boolean free;

    /**
     * Leaves every field at its default: ids 0, strings null and flags false.
     */
    public Story() {
    }

    /**
     * Missing keys don't throw: org.json's optString gives "" and optLong / optInt give 0, so a
     * sparse object yields empty strings rather than nulls.
     */
    public Story(JSONObject json) {
        this.storyId = json.optLong("id");
        this.userId = json.optLong("user_id");
        this.title = json.optString("title");
        this.cover = json.optString("cover");
        this.imagePath = json.optString("image");
        this.description = json.optString("description");
        // Only 1 means published, so 0, 2 or a missing key all give false.
        this.published = json.optInt("published") == 1;
        this.category = json.optInt("category");
        this.version = json.optInt("version");
        this.createTime = json.optLong("create_time");
        this.coverUrl = json.optString("cover_url");
        this.shareUrl = json.optString("share_url");
        this.previewUrl = json.optString("preview_url");
        this.pageCount = json.optInt("page_count");
        this.width = json.optInt("width");
        this.height = json.optInt("height");
    }

    public long getStoryId() { return storyId; }
    public void setStoryId(long storyId) { this.storyId = storyId; }
    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public boolean isPublished() { return published; }
    public void setPublished(boolean published) { this.published = published; }
    public int getCategory() { return category; }
    public void setCategory(int category) { this.category = category; }
    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public String getCoverUrl() { return coverUrl; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
    public String getShareUrl() { return shareUrl; }
    public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
    public String getPreviewUrl() { return previewUrl; }
    public void setPreviewUrl(String previewUrl) { this.previewUrl = previewUrl; }
    public int getPageCount() { return pageCount; }
    public void setPageCount(int pageCount) { this.pageCount = pageCount; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    /** Where the preloader keeps this story's preview video. */
    public String getLocalPath() { return quanodor.PreloadManager.getCachePath(imagePath); }
    public boolean isFree() { return free; }
    public void setFree(boolean free) { this.free = free; }
}
