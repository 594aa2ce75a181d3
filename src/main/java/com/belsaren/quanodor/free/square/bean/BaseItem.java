/*
 * Abstract base for list items that holds a server id, a status, a selection flag and a timestamp,
 * shared by subclasses such as MomentInfo and TagInfo. Every accessor is final, so subclasses
 * cannot change how these values are stored. The timestamp is kept together with its text form,
 * and only setTimeMillis rebuilds that text.
 */
package com.belsaren.quanodor.free.square.bean;

public abstract class BaseItem {
    private long serverId;
    private int status;
    private boolean selected;

    // Formatted form of timeMillis, refreshed by setTimeMillis.
    private String timeText = "";
    private long timeMillis;

    public final void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public final long getServerId() {
        return this.serverId;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    /**
     * timeMillis has no getter, so callers read the timestamp back only as timeText, which stays
     * "" until this has run once.
     */
    public final void setTimeMillis(long value) {
        this.timeMillis = value;
        this.timeText = SquareBeanJsonKt.formatTime(value);
    }

    public final String getTimeText() {
        return this.timeText;
    }
}
