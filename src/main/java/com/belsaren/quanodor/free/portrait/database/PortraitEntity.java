/*
 * A mutable record for one table row: a timestamp, a duration, an optional path and an enabled
 * flag. Value equality, hashing and the text form all use all four fields.
 */
package com.belsaren.quanodor.free.portrait.database;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class PortraitEntity {
    private long duration;
    private boolean enabled;
    private String path;
    private long timestamp;

    public PortraitEntity(long timestamp, long duration, String path, boolean enabled) {
        this.timestamp = timestamp;
        this.duration = duration;
        this.path = path;
        this.enabled = enabled;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final long getDuration() {
        return this.duration;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public PortraitEntity(long timestamp, long duration, String path, boolean enabled, int mask, Object defaultConstructorMarker) {
        // Bit 1 is not tested, so the timestamp is always taken as passed.
        this(timestamp, (mask & 2) != 0 ? 0L : duration, (mask & 4) != 0 ? (String) null : path, (mask & 8) != 0 ? false : enabled);
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public PortraitEntity() {
        // Mask 14 sets bits 2, 4 and 8. These give duration 0, path null and enabled false, while
        // the timestamp is passed as 0 directly.
        this(0L, 0L, (String) null, false, 14, (Object) null);
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check comes first. After that, two entities are equal only if all four
        // fields match. A null path equals only another null path, because areEqual handles null.
        if (this != obj) {
            if (obj instanceof PortraitEntity) {
                PortraitEntity portraitEntity = (PortraitEntity) obj;
                if ((this.timestamp == portraitEntity.timestamp) && (this.duration == portraitEntity.duration) && Intrinsics.areEqual((Object) this.path, (Object) portraitEntity.path) && this.enabled == portraitEntity.enabled) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long timestamp = this.timestamp;
        long duration = this.duration;
        // Each long is folded by XOR-ing its upper 32 bits into the lower ones. With timestamp 1
        // and duration 2, i is (1*31 + 2)*31 = 1023.
        int i = ((((int) (timestamp ^ (timestamp >>> 32))) * 31) + ((int) (duration ^ (duration >>> 32)))) * 31;
        String str = this.path;
        // A null path adds 0. Continuing the example, (1023 + 0)*31 = 31713, and enabled true then
        // gives 31714. The setters change these fields, so an entity changed while inside a hash
        // set or map will no longer be found there.
        int hashCode = (i + (str != null ? str.hashCode() : 0)) * 31;
        boolean enabled = this.enabled;
        if (enabled) {
            enabled = true;
        }
        return hashCode + (enabled ? 1 : 0);
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.timestamp + StringDecryptor.decrypt("") + this.duration + StringDecryptor.decrypt("") + this.path + StringDecryptor.decrypt("") + this.enabled + StringDecryptor.decrypt("");
    }
}
