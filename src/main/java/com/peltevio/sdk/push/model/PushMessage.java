/*
 * Maps one row of the message table to a PushMessage and rejects rows that lack a message id or
 * payload. Times are kept as stored, and getTimeToLive compares the expiry with the current time
 * in seconds.
 */
package com.peltevio.sdk.push.model;

import android.database.Cursor;
import android.text.TextUtils;

/** A push message as the server sends it and the message table keeps it: a typed payload with its times. */
public class PushMessage {
    /**
     * Stays -1 until fromCursor fills it from the row's _id column.
     */
    public long id = -1;
    public String messageId;
    public int type;
    public int priority;
    public String payload;
    public String extra;
    public long sendTime;
    public long releaseTime;
    public long expireTime;

    /**
     * Every named column must exist, or getColumnIndexOrThrow throws; a row whose message id or
     * payload is null or empty yields null instead of a message.
     */
    public static PushMessage fromCursor(Cursor cursor) {
        PushMessage message = new PushMessage();
        message.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        message.messageId = cursor.getString(cursor.getColumnIndexOrThrow("message_id"));
        message.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
        message.priority = cursor.getInt(cursor.getColumnIndexOrThrow("priority"));
        message.payload = cursor.getString(cursor.getColumnIndexOrThrow("payload"));
        message.extra = cursor.getString(cursor.getColumnIndexOrThrow("extra"));
        message.sendTime = cursor.getLong(cursor.getColumnIndexOrThrow("send_time"));
        message.releaseTime = cursor.getLong(cursor.getColumnIndexOrThrow("release_time"));
        message.expireTime = cursor.getLong(cursor.getColumnIndexOrThrow("expire_time"));
        return isInvalid(message) ? null : message;
    }

    public static boolean isInvalid(PushMessage message) {
        return message == null || TextUtils.isEmpty(message.messageId) || TextUtils.isEmpty(message.payload);
    }

    /** Seconds until the message expires (times are in seconds). */
    public long getTimeToLive() {
        // The current time is turned from milliseconds to seconds first: with expireTime 1000 and
        // a clock at 900000 ms, 1000 - 900 gives 100; once the expiry has passed, the result is
        // negative.
        return expireTime - System.currentTimeMillis() / 1000;
    }
}
