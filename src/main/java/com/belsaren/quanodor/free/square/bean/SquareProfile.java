/*
 * Holds a user's name, level, avatar, time, score and an optional note, of which only name, level
 * and avatar have getters. userName and avatar must be non-null, while note may be null and
 * defaults to null. equals, hashCode and toString use all six fields, so time, score and note
 * affect equality even though callers cannot read them.
 */
package com.belsaren.quanodor.free.square.bean;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

/**
 * 广场面板中的用户资料视图
 */
public final class SquareProfile extends BaseItem {
    private final String userName;
    private int level;
    private final String avatar;
    private final long time;
    private final int score;
    private final String note;

    // Default-argument constructor: each set bit of mask selects the default for that argument.
    public SquareProfile(String userName, int level, String avatar, long time, int score, String note, int mask, Object marker) {
        // Bits 1 through 32 map to userName, level, avatar, time, score and note. The string
        // defaults for userName and avatar keep the later null checks satisfied, and note alone
        // defaults to null.
        this((mask & 1) != 0 ? "" : userName,
                (mask & 2) != 0 ? 0 : level,
                (mask & 4) != 0 ? "" : avatar,
                (mask & 8) != 0 ? 0L : time,
                (mask & 16) != 0 ? 0 : score,
                (mask & 32) != 0 ? (String)null : note);
    }

    public final String getUserName() {
        return this.userName;
    }

    public final int getLevel() {
        return this.level;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public SquareProfile(String userName, int level, String avatar, long time, int score, String note) {
        super();
        // Only userName and avatar are guarded. A profile may therefore carry a null note, which
        // equals and hashCode treat as a regular value.
        Intrinsics.checkNotNullParameter(userName, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(avatar, StringDecryptor.decrypt(""));
        this.userName = userName;
        this.level = level;
        this.avatar = avatar;
        this.time = time;
        this.score = score;
        this.note = note;
    }

    public SquareProfile() {
        // Mask 63 sets all six bits, so the nulls and zeros passed here are all replaced.
        this((String)null, 0, (String)null, 0L, 0, (String)null, 63, (Object)null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SquareProfile) {
                SquareProfile profile = (SquareProfile)other;
                // time and score take part in the comparison. Two profiles that look the same
                // through the getters can still be unequal.
                if (Intrinsics.areEqual((Object)this.userName, (Object)profile.userName) && this.level == profile.level && Intrinsics.areEqual((Object)this.avatar, (Object)profile.avatar) && this.time == profile.time && this.score == profile.score && Intrinsics.areEqual((Object)this.note, (Object)profile.note)) {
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
        String field = this.userName;
        // Fields are folded in order with a multiplier of 31. level and score add their own int
        // values, and time adds Long.hashCode(time). A null note adds 0 at the end.
        int result = (field != null ? field.hashCode() : 0) * 31 + Integer.hashCode(this.level);
        result *= 31;
        field = this.avatar;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        result += Long.hashCode(this.time);
        result *= 31;
        result += Integer.hashCode(this.score);
        result *= 31;
        field = this.note;
        return result + (field != null ? field.hashCode() : 0);
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.userName + StringDecryptor.decrypt("") + this.level + StringDecryptor.decrypt("") + this.avatar + StringDecryptor.decrypt("") + this.time + StringDecryptor.decrypt("") + this.score + StringDecryptor.decrypt("") + this.note + StringDecryptor.decrypt("");
    }
}
