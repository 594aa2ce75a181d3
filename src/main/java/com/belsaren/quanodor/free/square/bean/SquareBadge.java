/*
 * Holds a badge's name, level and tag. Three constructors all funnel into the three-argument one,
 * which rejects a null name or tag. equals, hashCode and toString each cover all three fields.
 */
package com.belsaren.quanodor.free.square.bean;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

/**
 * 广场视图中的用户徽章数据
 */
public final class SquareBadge extends BaseItem {
    private final String name;
    private int level;
    private final String tag;

    // Default-argument constructor: each set bit of mask selects the default for that argument.
    public SquareBadge(String name, int level, String tag, int mask, Object marker) {
        // For example, mask 2 keeps the given name and tag but forces level to 0. Mask 7 replaces
        // all three arguments, so null strings passed alongside it never reach the null checks.
        this((mask & 1) != 0 ? "" : name, (mask & 2) != 0 ? 0 : level, (mask & 4) != 0 ? "" : tag);
    }

    public final String getName() {
        return this.name;
    }

    public final int getLevel() {
        return this.level;
    }

    public final String getTag() {
        return this.tag;
    }

    public SquareBadge(String name, int level, String tag) {
        super();
        // Both checks run before assignment, so a badge built through the three-argument
        // constructor always has non-null name and tag.
        Intrinsics.checkNotNullParameter(name, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(tag, StringDecryptor.decrypt(""));
        this.name = name;
        this.level = level;
        this.tag = tag;
    }

    public SquareBadge() {
        // Passes nulls with mask 7 (bits 1, 2 and 4 set), so each argument is swapped for its
        // default before the null checks run.
        this((String)null, 0, (String)null, 7, (Object)null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SquareBadge) {
                SquareBadge badge = (SquareBadge)other;
                if (Intrinsics.areEqual((Object)this.name, (Object)badge.name) && this.level == badge.level && Intrinsics.areEqual((Object)this.tag, (Object)badge.tag)) {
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
        // Combines the fields as (name hash × 31 + level) × 31 + tag hash. The level's
        // Integer.hashCode is the level itself.
        int result = (field != null ? field.hashCode() : 0) * 31 + Integer.hashCode(this.level);
        result *= 31;
        field = this.tag;
        return result + (field != null ? field.hashCode() : 0);
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.name + StringDecryptor.decrypt("") + this.level + StringDecryptor.decrypt("") + this.tag + StringDecryptor.decrypt("");
    }
}
