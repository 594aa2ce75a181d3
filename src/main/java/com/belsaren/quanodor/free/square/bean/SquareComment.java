/*
 * Immutable value holder for a comment entry with an id, display name, optional avatar and cover,
 * a liked flag, text content and a count. Instances come either from the full constructor, which
 * rejects a null id, name or content, or from the mask constructor, which first swaps selected
 * arguments for defaults and then delegates to it. The equals, hashCode and toString methods all
 * cover the same seven fields in the same order.
 */
package com.belsaren.quanodor.free.square.bean;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringCipher;

public final class SquareComment extends BaseItem {
    private final String id;
    private final String name;
    private final String avatar;
    private final String cover;
    private final boolean liked;
    private final String content;
    private final int count;

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    // Uses the default value for each parameter whose bit is set in mask.
    public SquareComment(String id, String name, String avatar, String cover, boolean liked, String content, int count, int mask, Object marker) {
        // Each bit stands for one parameter in declaration order, from 1 for id up to 64 for
        // count. For example, mask 5 sets bits 1 and 4, so id becomes an empty string, avatar
        // becomes null, and the other arguments pass through unchanged. The defaults for id, name
        // and content are non-null, so setting those bits lets a caller pass null where the full
        // constructor would reject it.
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? null : avatar,
                (mask & 8) != 0 ? null : cover, (mask & 16) != 0 ? false : liked, (mask & 32) != 0 ? "" : content,
                (mask & 64) != 0 ? 0 : count);
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getCover() {
        return this.cover;
    }

    public final boolean getLiked() {
        return this.liked;
    }

    public final String getContent() {
        return this.content;
    }

    public SquareComment(String id, String name, String avatar, String cover, boolean liked, String content, int count) {
        super();
        // Only id, name and content are checked here, so avatar and cover may be null.
        Intrinsics.checkNotNullParameter(id, StringCipher.decrypt(""));
        Intrinsics.checkNotNullParameter(name, StringCipher.decrypt(""));
        Intrinsics.checkNotNullParameter(content, StringCipher.decrypt(""));
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.cover = cover;
        this.liked = liked;
        this.content = content;
        this.count = count;
    }

    public SquareComment() {
        // Mask 127 sets all seven low bits, so each placeholder argument here is replaced by its
        // default before the full constructor runs its null checks.
        this(null, null, null, null, false, null, 0, 127, null);
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof SquareComment) {
                SquareComment squareComment = (SquareComment) object;
                // Intrinsics.areEqual treats two nulls as equal, so two comments that both lack an
                // avatar or cover still match.
                if (Intrinsics.areEqual(this.id, squareComment.id) && Intrinsics.areEqual(this.name, squareComment.name) && Intrinsics.areEqual(this.avatar, squareComment.avatar) && Intrinsics.areEqual(this.cover, squareComment.cover) && this.liked == squareComment.liked && Intrinsics.areEqual(this.content, squareComment.content) && this.count == squareComment.count) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fields are folded in the same order as equals with multiplier 31, where a null field
        // adds 0 and liked adds 1 or 0, so equal objects always hash alike.
        int n = null == this.id ? 0 : this.id.hashCode();
        n *= 31;
        n = (n + (null == this.name ? 0 : this.name.hashCode())) * 31;
        n = (n + (null == this.avatar ? 0 : this.avatar.hashCode())) * 31;
        n = (n + (null == this.cover ? 0 : this.cover.hashCode())) * 31;
        int n2 = this.liked ? 1 : 0;
        n = (n + n2) * 31;
        n = (n + (null == this.content ? 0 : this.content.hashCode())) * 31;
        return n + Integer.hashCode(this.count);
    }

    @Override
    public String toString() {
        // Each field's value is placed between pieces of text returned by StringCipher.decrypt,
        // and a null avatar or cover prints as null.
        return StringCipher.decrypt("") + this.id + StringCipher.decrypt("") + this.name + StringCipher.decrypt("") + this.avatar + StringCipher.decrypt("") + this.cover + StringCipher.decrypt("") + this.liked + StringCipher.decrypt("") + this.content + StringCipher.decrypt("") + this.count + StringCipher.decrypt("");
    }
}
