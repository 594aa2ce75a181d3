/*
 * Plain mutable presentation settings for a track: a title, an order, a start offset and locked
 * and hidden flags. Each has a getter and a setter, and none of them validates its value.
 */
package com.ellevan.bean;

public class TrackSettings {
    /**
     * 标题
     */
    private String title;
    /**
     * 位置顺序
     */
    private int order;
    /**
     * 启动偏移
     */
    private int startOffset;
    /**
     * 锁定
     */
    private boolean locked;
    /**
     * 隐藏
     */
    private boolean hidden;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getStartOffset() {
        return startOffset;
    }

    /**
     * Any int is accepted, including negatives, and nothing in this class applies the offset.
     */
    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
