/*
 * Holds a named count with a label, a time and an optional extra string. name and label must be
 * non-null, while extra may be null and defaults to null. All constructors converge on the
 * five-argument one. equals, hashCode and toString each cover all five fields in declaration
 * order.
 */
package com.belsaren.quanodor.free.square.bean;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

/**
 * 广场视图中的计数统计
 */
public final class SquareStat extends BaseItem {

    private final String name;
    private int count;
    private final String label;
    private final long time;
    private final String extra;

    // Default-argument constructor: each set bit of mask selects the default for that argument.
    public SquareStat(String name, int count, String label, long time, String extra, int mask, Object marker) {
        // Bits 1, 2, 4, 8 and 16 map to name, count, label, time and extra. Only extra has a null
        // default. Mask 9, for example, defaults name and time and keeps count, label and extra as
        // given.
        this((mask & 1) != 0 ? "" : name,
                (mask & 2) != 0 ? 0 : count,
                (mask & 4) != 0 ? "" : label,
                (mask & 8) != 0 ? 0L : time,
                (mask & 16) != 0 ? (String)null : extra);
    }

    public final String getName() {
        return this.name;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getLabel() {
        return this.label;
    }

    public final long getTime() {
        return this.time;
    }

    public final String getExtra() {
        return this.extra;
    }

    public SquareStat(String name, int count, String label, long time, String extra) {
        super();
        // extra is left unchecked, so getExtra may return null.
        Intrinsics.checkNotNullParameter(name, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(label, StringDecryptor.decrypt(""));
        this.name = name;
        this.count = count;
        this.label = label;
        this.time = time;
        this.extra = extra;
    }

    public SquareStat() {
        // Mask 31 sets all five bits, so every argument is replaced by its default.
        this((String)null, 0, (String)null, 0L, (String)null, 31, (Object)null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SquareStat) {
                SquareStat stat = (SquareStat)other;
                // count and time compare with ==, and strings with null-safe equality. Two stats
                // with the same name but different counts are distinct.
                if (Intrinsics.areEqual((Object)this.name, (Object)stat.name) && this.count == stat.count && Intrinsics.areEqual((Object)this.label, (Object)stat.label) && this.time == stat.time && Intrinsics.areEqual((Object)this.extra, (Object)stat.extra)) {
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
        String field = this.name;
        // Accumulates as name, count, label, Long.hashCode(time), then extra, multiplying by 31
        // between steps. Ints wrap on overflow, and a null extra contributes 0.
        int result = (field != null ? field.hashCode() : 0) * 31 + Integer.hashCode(this.count);
        result *= 31;
        field = this.label;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        result += Long.hashCode(this.time);
        result *= 31;
        field = this.extra;
        return result + (field != null ? field.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Alternates strings from StringDecryptor.decrypt with the five fields. A null extra
        // appears as the text null.
        return StringDecryptor.decrypt("") + this.name + StringDecryptor.decrypt("") + this.count + StringDecryptor.decrypt("") + this.label + StringDecryptor.decrypt("") + this.time + StringDecryptor.decrypt("") + this.extra + StringDecryptor.decrypt("");
    }
}
