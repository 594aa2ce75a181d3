/*
 * Holds a label's text and color strings, both required non-null. The no-argument and mask
 * constructors fill in default strings before delegating to the two-argument constructor, which
 * performs the null checks. equals, hashCode and toString all use both fields.
 */
package com.belsaren.quanodor.free.square.bean;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

/**
 * 广场视图中的标签
 */
public final class SquareLabel extends BaseItem {
    private final String text;
    private final String color;

    // Default-argument constructor: each set bit of mask selects the default for that argument.
    public SquareLabel(String text, String color, int mask, Object marker) {
        // Mask 1 replaces text and mask 2 replaces color. Any argument not covered by the mask is
        // passed through and must be non-null.
        this((mask & 1) != 0 ? "" : text, (mask & 2) != 0 ? "" : color);
    }

    public final String getText() {
        return this.text;
    }

    public final String getColor() {
        return this.color;
    }

    public SquareLabel(String text, String color) {
        super();
        // These checks are the only null guard. Both delegating constructors reach them after
        // applying defaults.
        Intrinsics.checkNotNullParameter(text, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(color, StringDecryptor.decrypt(""));
        this.text = text;
        this.color = color;
    }

    public SquareLabel() {
        // Mask 3 covers both arguments, so the nulls passed here are discarded.
        this((String)null, (String)null, 3, (Object)null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SquareLabel) {
                SquareLabel label = (SquareLabel)other;
                if (Intrinsics.areEqual((Object)this.text, (Object)label.text) && Intrinsics.areEqual((Object)this.color, (Object)label.color)) {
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
        String field = this.text;
        // The result is text hash × 31 + color hash. Because the order matters, swapping text and
        // color generally gives a different hash.
        int result = (field != null ? field.hashCode() : 0) * 31;
        field = this.color;
        return result + (field != null ? field.hashCode() : 0);
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.text + StringDecryptor.decrypt("") + this.color + StringDecryptor.decrypt("");
    }
}
