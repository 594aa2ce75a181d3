/*
 * Holds a post's author id, nickname, avatar, content, liked flag, topic, timestamp and extra.
 * Only userId, nickname and topic are required non-null, while avatar, content and extra may be
 * null. All constructors funnel into the eight-argument one. equals, hashCode and toString each
 * walk all eight fields in declaration order.
 */
package com.belsaren.quanodor.free.square.bean;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

/**
 * 广场中的帖子数据项
 */
public final class SquarePost2 extends BaseItem {
    private final String userId;
    private final String nickname;
    private final String avatar;
    private final String content;
    private final boolean liked;
    private final String topic;
    private final long timestamp;
    private final String extra;

    // Default-argument constructor: each set bit of mask selects the default for that argument.
    public SquarePost2(String userId, String nickname, String avatar, String content, boolean liked, String topic, long timestamp, String extra, int mask, Object marker) {
        // Bits 1 through 128 map to the eight arguments in order. avatar, content and extra
        // default to null, liked to false and timestamp to 0. For example, mask 12 (bits 4 and 8)
        // nulls avatar and content and keeps everything else.
        this((mask & 1) != 0 ? "" : userId,
                (mask & 2) != 0 ? "" : nickname,
                (mask & 4) != 0 ? (String)null : avatar,
                (mask & 8) != 0 ? (String)null : content,
                (mask & 16) != 0 ? false : liked,
                (mask & 32) != 0 ? "" : topic,
                (mask & 64) != 0 ? 0L : timestamp,
                (mask & 128) != 0 ? (String)null : extra);
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getContent() {
        return this.content;
    }

    public final boolean isLiked() {
        return this.liked;
    }

    public final String getTopic() {
        return this.topic;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getExtra() {
        return this.extra;
    }

    public SquarePost2(String userId, String nickname, String avatar, String content, boolean liked, String topic, long timestamp, String extra) {
        super();
        // topic is checked even though it comes after the optional fields. Passing a null topic
        // without mask bit 32 throws here.
        Intrinsics.checkNotNullParameter(userId, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(nickname, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(topic, StringDecryptor.decrypt(""));
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.content = content;
        this.liked = liked;
        this.topic = topic;
        this.timestamp = timestamp;
        this.extra = extra;
    }

    public SquarePost2() {
        // Mask 255 sets all eight bits, so every argument, including the false and 0 passed here,
        // is replaced by its default.
        this((String)null, (String)null, (String)null, (String)null, false, (String)null, 0L, (String)null, 255, (Object)null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SquarePost2) {
                SquarePost2 post = (SquarePost2)other;
                // Every field must match: strings by null-safe equality, and liked and timestamp
                // by ==. A differing like state alone makes two posts unequal.
                if (Intrinsics.areEqual((Object)this.userId, (Object)post.userId) && Intrinsics.areEqual((Object)this.nickname, (Object)post.nickname) && Intrinsics.areEqual((Object)this.avatar, (Object)post.avatar) && Intrinsics.areEqual((Object)this.content, (Object)post.content) && this.liked == post.liked && Intrinsics.areEqual((Object)this.topic, (Object)post.topic) && this.timestamp == post.timestamp && Intrinsics.areEqual((Object)this.extra, (Object)post.extra)) {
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
        String field = this.userId;
        int head = (field != null ? field.hashCode() : 0) * 31;
        field = this.nickname;
        int partial = (head + (field != null ? field.hashCode() : 0)) * 31;
        field = this.avatar;
        partial = (partial + (field != null ? field.hashCode() : 0)) * 31;
        field = this.content;
        partial = (partial + (field != null ? field.hashCode() : 0)) * 31;
        boolean likedValue = this.liked;
        // The boolean adds 1 for true and 0 for false, rather than Boolean.hashCode's larger
        // constants. So a liked and an unliked post that are otherwise identical differ by 31^3 in
        // the final sum, modulo int overflow.
        int result = (partial + (likedValue ? 1 : 0)) * 31;
        field = this.topic;
        result = result + (field != null ? field.hashCode() : 0);
        // The timestamp is folded with Long.hashCode, (int)(v ^ (v >>> 32)). Millisecond-scale
        // values above 2^32 mix their high bits into the low word.
        result = result * 31 + Long.hashCode(this.timestamp);
        result *= 31;
        field = this.extra;
        return result + (field != null ? field.hashCode() : 0);
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.userId + StringDecryptor.decrypt("") + this.nickname + StringDecryptor.decrypt("") + this.avatar + StringDecryptor.decrypt("") + this.content + StringDecryptor.decrypt("") + this.liked + StringDecryptor.decrypt("") + this.topic + StringDecryptor.decrypt("") + this.timestamp + StringDecryptor.decrypt("") + this.extra + StringDecryptor.decrypt("");
    }
}
