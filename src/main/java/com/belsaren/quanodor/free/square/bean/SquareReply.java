/*
 * Immutable value holder for a reply entry with an id, display name, optional avatar and cover, a
 * verified flag, text content, a single time value, and an optional extra string. Instances come
 * either from the full constructor, which rejects a null id, name or content, or from the mask
 * constructor, which first substitutes defaults for selected arguments and then delegates to it.
 * The equals, hashCode and toString methods each walk the same eight fields in the same order.
 */
package com.belsaren.quanodor.free.square.bean;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringCipher;

public final class SquareReply extends BaseItem {
    private final String id;
    private final String name;
    private final String avatar;
    private final String cover;
    private final boolean verified;
    private final String content;
    private final long time;
    private final String extra;

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    // Uses the default value for each parameter whose bit is set in mask.
    public SquareReply(String id, String name, String avatar, String cover, boolean verified, String content, long time, String extra, int mask, Object marker) {
        // Each bit maps to one parameter in declaration order, from 1 for id up to 128 for extra.
        // For example, mask 160 is 128 plus 32, so extra becomes null, content becomes an empty
        // string, and the rest pass through. Setting the bit for id, name or content allows a null
        // argument there, because its default replaces the null before the full constructor's
        // check.
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? null : avatar,
                (mask & 8) != 0 ? null : cover, (mask & 16) != 0 ? false : verified, (mask & 32) != 0 ? "" : content,
                (mask & 64) != 0 ? 0L : time, (mask & 128) != 0 ? null : extra);
    }

    public final String getCover() {
        return this.cover;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final boolean getVerified() {
        return this.verified;
    }

    public final String getContent() {
        return this.content;
    }

    public final long getTime() {
        return this.time;
    }

    public final String getExtra() {
        return this.extra;
    }

    public SquareReply(String id, String name, String avatar, String cover, boolean verified, String content, long time, String extra) {
        super();
        // Only id, name and content are checked, so avatar, cover and extra may be null.
        Intrinsics.checkNotNullParameter(id, StringCipher.decrypt(""));
        Intrinsics.checkNotNullParameter(name, StringCipher.decrypt(""));
        Intrinsics.checkNotNullParameter(content, StringCipher.decrypt(""));
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.cover = cover;
        this.verified = verified;
        this.content = content;
        this.time = time;
        this.extra = extra;
    }

    public SquareReply() {
        // Mask 255 sets all eight low bits, so every placeholder argument here is replaced by its
        // default.
        this(null, null, null, null, false, null, 0L, null, 255, null);
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof SquareReply) {
                SquareReply squareReply = (SquareReply) object;
                // Every field must match. Intrinsics.areEqual treats two nulls as equal, so
                // replies lacking the same optional fields can still be equal.
                if (Intrinsics.areEqual(this.id, squareReply.id) && Intrinsics.areEqual(this.name, squareReply.name) && Intrinsics.areEqual(this.avatar, squareReply.avatar) && Intrinsics.areEqual(this.cover, squareReply.cover) && this.verified == squareReply.verified && Intrinsics.areEqual(this.content, squareReply.content) && this.time == squareReply.time && Intrinsics.areEqual(this.extra, squareReply.extra)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash folds the fields in the same order as equals with multiplier 31, where a null
        // adds 0 and verified adds 1 or 0.
        int n = null == this.id ? 0 : this.id.hashCode();
        n *= 31;
        n = (n + (null == this.name ? 0 : this.name.hashCode())) * 31;
        n = (n + (null == this.avatar ? 0 : this.avatar.hashCode())) * 31;
        n = (n + (null == this.cover ? 0 : this.cover.hashCode())) * 31;
        int n2 = this.verified ? 1 : 0;
        n = (n + n2) * 31;
        n = (n + (null == this.content ? 0 : this.content.hashCode())) * 31;
        // Long.hashCode XORs the high and low 32 bits of time, so for example a time of 7
        // contributes 7.
        n = (n + Long.hashCode(this.time)) * 31;
        return n + (null == this.extra ? 0 : this.extra.hashCode());
    }

    @Override
    public String toString() {
        // Each of the eight field values is placed between pieces of text returned by
        // StringCipher.decrypt, and null optional fields print as null.
        return StringCipher.decrypt("") + this.id + StringCipher.decrypt("") + this.name + StringCipher.decrypt("") + this.avatar + StringCipher.decrypt("") + this.cover + StringCipher.decrypt("") + this.verified + StringCipher.decrypt("") + this.content + StringCipher.decrypt("") + this.time + StringCipher.decrypt("") + this.extra + StringCipher.decrypt("");
    }
}
