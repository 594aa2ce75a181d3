/*
 * Value type for a tag that adds name, level and value to BaseItem, with constructors, equality
 * and hashing built like MomentInfo's. The no-argument constructor passes mask 7, so every field
 * takes its default: name "", level 0, value "".
 */
package com.belsaren.quanodor.free.square.bean;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class TagInfo extends BaseItem {
    private final String name;
    private int level;
    private final String value;

    // Default-arguments constructor: each set bit of mask selects the default for one parameter.
    public TagInfo(String name, int level, String value, int mask, Object marker) {
        // marker is unused. Mask bit 1 selects the default for name, bit 2 for level and bit 4 for
        // value, so mask 5 keeps only the given level.
        this((mask & 1) != 0 ? "" : name, (mask & 2) != 0 ? 0 : level, (mask & 4) != 0 ? "" : value);
    }

    public final String getName() {
        return this.name;
    }

    public final int getLevel() {
        return this.level;
    }

    public final String getValue() {
        return this.value;
    }

    public TagInfo(String name, int level, String value) {
        super();
        // name and value must not be null; Intrinsics throws before any field is assigned.
        Intrinsics.checkParameterIsNotNull(name, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(value, StringDecryptor.decrypt(""));
        this.name = name;
        this.level = level;
        this.value = value;
    }

    public TagInfo() {
        this((String)null, 0, (String)null, 7, (Object)null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TagInfo) {
                TagInfo info = (TagInfo)other;
                // Equality covers only name, level and value, and ignores the BaseItem state.
                if (Intrinsics.areEqual(this.name, info.name) && this.level == info.level && Intrinsics.areEqual(this.value, info.value)) {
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
        String part = this.name;
        // Computes (hash(name) * 31 + level) * 31 + hash(value), counting null strings as 0; the
        // default tag hashes to 0.
        int result = (part != null ? part.hashCode() : 0) * 31 + Integer.hashCode(this.level);
        part = this.value;
        return (part != null ? part.hashCode() : 0) + result * 31;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.name + StringDecryptor.decrypt("") + this.level + StringDecryptor.decrypt("") + this.value + StringDecryptor.decrypt("");
    }
}
