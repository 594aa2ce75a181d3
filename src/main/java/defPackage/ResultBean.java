/*
 * Serializable holder for one result item's text, media and ordering fields, read and written
 * through public fields or plain setters and getters. Defaults are duration 0, level 1, type 0 and
 * index -1; level has no accessor here, so it keeps its default unless set elsewhere.
 */
package defPackage;

import java.io.Serializable;

public class ResultBean implements Serializable {

    /**
     * Public with a setter but no getter, so readers use the field directly.
     */
    public String url;
    public String title;
    private String name;
    private String cover;
    private String author;
    private String summary;
    private String[] images;
    private String description;
    private long duration = 0;

    private int level = 1;
    public int type = 0;
    /**
     * Starts at -1 until setIndex assigns a position.
     */
    public int index = -1;
    /**
     * Public and also set through setTags; both paths hold the caller's array itself rather than a
     * copy.
     */
    public String[] tags;
    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * cover, author and images have setters only in this class, so their values are not readable
     * through it.
     */
    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array show through this object.
     */
    public void setImages(String[] images) {
        this.images = images;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

}
