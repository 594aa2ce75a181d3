/*
 * Holds a reply's title, rank, subtitle and footer, with all three strings required non-null. The
 * mask and no-argument constructors supply defaults and then delegate to the four-argument
 * constructor. equals, hashCode and toString all use the four fields in declaration order.
 */
package com.belsaren.quanodor.free.square.bean;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

/**
 * 广场面板中的回复列表项
 */
public final class SquareReply2 extends BaseItem {
    private final String title;
    private int rank;
    private final String subtitle;
    private final String footer;

    // Default-argument constructor: each set bit of mask selects the default for that argument.
    public SquareReply2(String title, int rank, String subtitle, String footer, int mask, Object marker) {
        // Bits 1, 2, 4 and 8 map to title, rank, subtitle and footer. Every string has a non-null
        // default, so mask 15 can accept all-null input.
        this((mask & 1) != 0 ? "" : title,
                (mask & 2) != 0 ? 0 : rank,
                (mask & 4) != 0 ? "" : subtitle,
                (mask & 8) != 0 ? "" : footer);
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getRank() {
        return this.rank;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    /**
     * Returns the footer field. There is no getFooter, so this is the only accessor for it.
     */
    public final String getHighlight() {
        return this.footer;
    }

    public SquareReply2(String title, int rank, String subtitle, String footer) {
        super();
        // All three strings are checked, so no field of a constructed reply is null.
        Intrinsics.checkNotNullParameter(title, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(subtitle, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(footer, StringDecryptor.decrypt(""));
        this.title = title;
        this.rank = rank;
        this.subtitle = subtitle;
        this.footer = footer;
    }

    public SquareReply2() {
        // Mask 15 covers all four arguments.
        this((String)null, 0, (String)null, (String)null, 15, (Object)null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SquareReply2) {
                SquareReply2 reply = (SquareReply2)other;
                if (Intrinsics.areEqual((Object)this.title, (Object)reply.title) && this.rank == reply.rank && Intrinsics.areEqual((Object)this.subtitle, (Object)reply.subtitle) && Intrinsics.areEqual((Object)this.footer, (Object)reply.footer)) {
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
        String field = this.title;
        // Computes ((title hash × 31 + rank) × 31 + subtitle hash) × 31 + footer hash. For
        // example, with rank 3 and every string hashing to 0, the result is 3 × 31 × 31 = 2883.
        int result = (field != null ? field.hashCode() : 0) * 31 + Integer.hashCode(this.rank);
        result *= 31;
        field = this.subtitle;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        field = this.footer;
        return result + (field != null ? field.hashCode() : 0);
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.title + StringDecryptor.decrypt("") + this.rank + StringDecryptor.decrypt("") + this.subtitle + StringDecryptor.decrypt("") + this.footer + StringDecryptor.decrypt("");
    }
}
