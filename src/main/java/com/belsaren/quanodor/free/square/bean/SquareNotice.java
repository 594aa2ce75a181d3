/*
 * Holds a notice's title, count, summary, time and an optional detail. title and summary must be
 * non-null, while detail may be null and defaults to null. All constructors end in the
 * five-argument one. equals, hashCode and toString each cover all five fields in declaration
 * order.
 */
package com.belsaren.quanodor.free.square.bean;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

/**
 * 广场视图中的消息通知数据项
 */
public final class SquareNotice extends BaseItem {
    private final String title;
    private int count;
    private final String summary;
    private final long time;
    private final String detail;

    // Default-argument constructor: each set bit of mask selects the default for that argument.
    public SquareNotice(String title, int count, String summary, long time, String detail, int mask, Object marker) {
        // Bits 1, 2, 4, 8 and 16 map to title, count, summary, time and detail. Unlike the other
        // strings, detail's default is null, which is allowed because it is never null-checked.
        this((mask & 1) != 0 ? "" : title,
                (mask & 2) != 0 ? 0 : count,
                (mask & 4) != 0 ? "" : summary,
                (mask & 8) != 0 ? 0L : time,
                (mask & 16) != 0 ? (String)null : detail);
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final long getTime() {
        return this.time;
    }

    public final String getDetail() {
        return this.detail;
    }

    public SquareNotice(String title, int count, String summary, long time, String detail) {
        super();
        // detail is not checked, so getDetail can return null and callers must handle that.
        Intrinsics.checkNotNullParameter(title, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(summary, StringDecryptor.decrypt(""));
        this.title = title;
        this.count = count;
        this.summary = summary;
        this.time = time;
        this.detail = detail;
    }

    public SquareNotice() {
        // Mask 31 sets all five bits, so every argument is replaced by its default.
        this((String)null, 0, (String)null, 0L, (String)null, 31, (Object)null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SquareNotice) {
                SquareNotice notice = (SquareNotice)other;
                // Strings compare with null-safe equality. count and time compare with ==, so a
                // time differing by one millisecond makes two notices unequal.
                if (Intrinsics.areEqual((Object)this.title, (Object)notice.title) && this.count == notice.count && Intrinsics.areEqual((Object)this.summary, (Object)notice.summary) && this.time == notice.time && Intrinsics.areEqual((Object)this.detail, (Object)notice.detail)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields in order with a multiplier of 31: title, count, summary, time, then
        // detail. A null detail adds 0, and time is folded with Long.hashCode as (int)(v ^ (v >>>
        // 32)).
        String field = this.title;
        int result = (field != null ? field.hashCode() : 0) * 31 + Integer.hashCode(this.count);
        result *= 31;
        field = this.summary;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        result += Long.hashCode(this.time);
        result *= 31;
        field = this.detail;
        return result + (field != null ? field.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Alternates strings from StringDecryptor.decrypt with the five fields. A null detail is
        // concatenated as the text null.
        return StringDecryptor.decrypt("") + this.title + StringDecryptor.decrypt("") + this.count + StringDecryptor.decrypt("") + this.summary + StringDecryptor.decrypt("") + this.time + StringDecryptor.decrypt("") + this.detail + StringDecryptor.decrypt("");
    }
}
