/*
 * Reads and updates push messages in a local SQLite table, and sends a text message to a server.
 * loadDueMessages selects rows with a where clause built from a fixed prefix and the current time
 * in seconds. markMessagesRead sets a column to 1 on each message row with a nonnegative id.
 * dispatchNotification checks the text, stores the channel in preferences and enqueues an
 * AuthRequest.
 */
package quanodor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.peltevio.sdk.push.model.PushMessage;

import java.util.ArrayList;
import java.util.List;

public class PushMessageStore {
    public static List<PushMessage> loadDueMessages(Context context) {
        List<PushMessage> messages = new ArrayList<PushMessage>();
        // Milliseconds are divided by 1000 to get whole seconds; for example, 5,999 ms becomes 5.
        String where = StringDecryptor.decrypt("") +
                (System.currentTimeMillis() / 1000);
        SQLiteDatabase db = DatabaseManager.getInstance(context).openReadable();
        // If the database cannot be opened, an empty list is returned. Rows for which fromCursor
        // gives null are skipped.
        if (db != null) {
            Cursor c = db.query(StringDecryptor.decrypt(""),
                    null, where, null, null, null,
                    StringDecryptor.decrypt(""));
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        PushMessage msg = PushMessage.fromCursor(c);
                        if (msg != null) {
                            messages.add(msg);
                        }
                    } while (c.moveToNext());
                }

                c.close();
            }
        }

        return messages;
    }

    public static void dispatchNotification(final Context context, String channel, String message,
                                     final ResponseHandler2 handler) {
        // Null, empty, or 512 or more characters is rejected; 511 characters passes. A rejected
        // message is reported to the handler as an SdkException with the message appended.
        if (TextUtils.isEmpty(message) || message.length() >= 512) {
            if (handler != null) {
                handler.onError(new SdkException(StringDecryptor.decrypt("") +
                        message));
            }
            return;
        }

        // With a null handler the request is still sent, with null callbacks.
        ResultCallback7 success = handler != null ? handler.getCallback() : null;
        Callbacks.ErrorListener error = handler != null ? handler.getErrorListener() : null;

        // The channel is stored only when it is nonempty, so an empty channel keeps whatever value
        // was stored before.
        if (!TextUtils.isEmpty(channel)) {
            PreferenceUtils.putString(StringDecryptor.decrypt(""), channel);
        }

        HttpManager.enqueue(new AuthRequest(context, channel, message, success, error));
    }

    /**
     * Wraps the message in a one-element list; a null message returns false before anything is
     * opened.
     */
    public static boolean markMessageRead(Context context, PushMessage message) {
        if (message == null) {
            return false;
        }

        List<PushMessage> list = new ArrayList<PushMessage>(1);
        list.add(message);
        return markMessagesRead(context, list);
    }

    public static boolean markMessagesRead(Context context, List<PushMessage> list) {
        if (list == null) {
            return false;
        }

        // A negative id is skipped. The result is true for any non-null list, even when no row was
        // updated or the database could not be opened.
        for (int i = 0; i < list.size(); i++) {
            PushMessage message = list.get(i);
            if (message.id < 0) {
                continue;
            }

            ContentValues values = new ContentValues();
            values.put(StringDecryptor.decrypt(""), 1);
            SQLiteDatabase db = DatabaseManager.getInstance(context).openWritable();
            if (db != null) {
                db.update(StringDecryptor.decrypt(""), values,
                        StringDecryptor.decrypt("") + message.id +
                                StringDecryptor.decrypt("") +
                                StringDecryptor.decrypt("") +
                                StringDecryptor.decrypt("") + "",
                        null);
            }
        }

        return true;
    }
}
