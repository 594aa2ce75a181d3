package com.belsaren.quanodor.free.square.bean;

/** A square message that arrives by push: what it shows and what it opens. Each message type is a subclass. */
public class NotifyBean {
    long targetId;
    long targetKey;
    long time;
    String imageUrl;
    String title;
    String content;
    String link;
    String statValue;
    private int notifyType;

    public long getItemId() {
        return targetId;
    }

    public long getTargetId() {
        return targetId;
    }

    public long getTargetKey() {
        return targetKey;
    }

    public long getTime() {
        return time;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public String getStatValue() {
        return statValue;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }
}
