/*
 * Value type for a moment entry that adds title, level, subtitle, image, duration, link and extra
 * text to BaseItem. The seven-argument constructor rejects null for title, subtitle, linkUrl and
 * extra, while imageUrl may be null. The masked constructor and the no-argument constructor fill
 * in defaults and then delegate to it. equals, hashCode and toString cover only these seven
 * fields, never the BaseItem ones.
 */
package com.belsaren.quanodor.free.square.bean;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class MomentInfo extends BaseItem {
    private final String title;
    private int level;
    private final String subtitle;
    private final String imageUrl;
    private final long duration;
    private final String linkUrl;

    // Default-arguments constructor: each set bit of mask selects the default for one parameter.
    public MomentInfo(String title, int level, String subtitle, String imageUrl, long duration, String linkUrl, String extra, int mask, Object marker) {
        // marker is unused. The no-argument constructor passes mask 127, which sets all seven bits
        // and gives "", 0, "", null, 0, "" and "". Bit 8 (imageUrl) defaults to null rather than
        // "", which passes because imageUrl is the one string the main constructor does not check.
        this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? 0 : level, (mask & 4) != 0 ? "" : subtitle, (mask & 8) != 0 ? (String)null : imageUrl, (mask & 16) != 0 ? 0L : duration, (mask & 32) != 0 ? "" : linkUrl, (mask & 64) != 0 ? "" : extra);
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getLevel() {
        return this.level;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final String getLinkUrl() {
        return this.linkUrl;
    }

    public final String getExtra() {
        return this.extra;
    }

    private final String extra;

    /**
     * Intrinsics.checkParameterIsNotNull throws on a null argument, so callers must pass "" rather
     * than null for these four.
     */
    public MomentInfo(String title, int level, String subtitle, String imageUrl, long duration, String linkUrl, String extra) {
        super();
        Intrinsics.checkParameterIsNotNull(title, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(subtitle, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(linkUrl, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(extra, StringDecryptor.decrypt(""));
        this.title = title;
        this.level = level;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.duration = duration;
        this.linkUrl = linkUrl;
        this.extra = extra;
    }

    public MomentInfo() {
        this((String)null, 0, (String)null, (String)null, 0L, (String)null, (String)null, 127, (Object)null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MomentInfo) {
                MomentInfo info = (MomentInfo)other;
                // Intrinsics.areEqual compares null-safely, so two null imageUrl values count as
                // equal. serverId, status, selection and time from BaseItem are ignored.
                if (Intrinsics.areEqual(this.title, info.title) && this.level == info.level && Intrinsics.areEqual(this.subtitle, info.subtitle) && Intrinsics.areEqual(this.imageUrl, info.imageUrl) && this.duration == info.duration && Intrinsics.areEqual(this.linkUrl, info.linkUrl) && Intrinsics.areEqual(this.extra, info.extra)) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Builds a standard chain that multiplies by 31 over the seven fields in declaration
        // order, counting a null string as 0. The default instance, with every string empty or
        // null and both numbers 0, hashes to 0.
        String part = this.title;
        int result = ((part != null ? part.hashCode() : 0) * 31 + Integer.hashCode(this.level)) * 31;
        part = this.subtitle;
        result = (result + (part != null ? part.hashCode() : 0)) * 31;
        part = this.imageUrl;
        result = ((result + (part != null ? part.hashCode() : 0)) * 31 + Long.hashCode(this.duration)) * 31;
        part = this.linkUrl;
        result = (result + (part != null ? part.hashCode() : 0)) * 31;
        part = this.extra;
        return result + (part != null ? part.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The field values appear in constructor order, placed between pieces returned by
        // StringDecryptor.decrypt.
        return StringDecryptor.decrypt("") + this.title + StringDecryptor.decrypt("") + this.level + StringDecryptor.decrypt("") + this.subtitle + StringDecryptor.decrypt("") + this.imageUrl + StringDecryptor.decrypt("") + this.duration + StringDecryptor.decrypt("") + this.linkUrl + StringDecryptor.decrypt("") + this.extra + StringDecryptor.decrypt("");
    }
}
